package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topsmartatom.control.QRCodeofAtom;

/** QR code atom: a scanner (function kind 0) or a QR image of its value (kind 1), as BarCodeAtom. */
public class QRCodeAtom extends SmartCodeAtomCore {
    QRCodeofAtom m_wndView;

    @Override
    protected View createControl(Context context) {
        m_wndView = new QRCodeofAtom(context, this);
        m_wndView.setLandStyle((QRCodeAttrib) getAttrib());

        return m_wndView;
    }

    @Override
    public void setValue(String strValue) {
        m_wndView.setValue(strValue);
    }

    @Override
    public String getValue() {
        return m_wndView.getValue();
    }
}
