/*
 * A bar-code atom that creates a BarCodeofAtom view, styles it from its BarCodeAttrib and sends
 * value reads and writes to that view. initiateQRView acts only once the view exists, but setValue
 * and getValue expect createControl to have run already. Property, action, smart-code and
 * content-string calls go unchanged to SmartCodeAtomCore.
 */
package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topsmartatom.control.BarCodeofAtom;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class BarCodeAtom extends SmartCodeAtomCore {
    /**
     * Package-private and null until createControl runs. After that, setValue and getValue use it
     * without a null check.
     */
    BarCodeofAtom m_wndView;

    @Override
    protected View createControl(Context context) {
        m_wndView = new BarCodeofAtom(context, this);
        // The style is applied after the view is built. The cast throws ClassCastException if the
        // attribute is not a BarCodeAttrib.
        m_wndView.setLandStyle((BarCodeAttrib) getAttrib());

        return m_wndView;
    }

    @Override
    public void initiateQRView(){
        // The guard lets this call arrive before createControl and do nothing.
        if(m_wndView != null){
            m_wndView.initQRView();
        }
    }

    @Override
    public void setValue(String strValue) {
        // Throws NullPointerException if createControl has not run, unlike initiateQRView.
        m_wndView.setValue(strValue);
    }

    @Override
    public String getValue() {
        return m_wndView.getValue();
    }

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    @Override
    public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        return super.setProperty(wNameID, pvaArgs, pRetVal);
    }

    @Override
    public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        return super.getProperty(wNameID, pvaArgs, pRetVal);
    }

    @Override
    public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal)  {
        return super.action(wPropID, pvaArgs, pRetVal);
    }

    @Override
    public int get_SmartCodeProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        return super.get_SmartCodeProperty(wNameID, pvaArgs, pRetVal);
    }

    @Override
    public int set_SmartCodeProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) {
        return super.set_SmartCodeProperty(wNameID, pvaArgs, pValue);
    }

    @Override
    public int raw_SmartCodeAction(CVariantX[] pvaArgs, CVariantX pRetVal) {
        return super.raw_SmartCodeAction(pvaArgs, pRetVal);
    }

    @Override
    public void SetContentString(String sContent, boolean bScrollChangeFlag) {
        super.SetContentString(sContent, bScrollChangeFlag);
    }
}
