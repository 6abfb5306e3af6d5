/*
 * Builds the text view of a Label atom and routes its value and script properties. The view shows
 * the value, or the LabelAttrib title when the value is empty, and is styled by GraphicLib.
 * Setting the value updates the stored value first, then the atom's view and alternate view.
 * Script property reads and writes try the Label handlers first and go to Land only when those
 * return 3.
 */
package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.library.StringLib;
import com.bralador.pqcore.topapp.CVariantX;

/** A Land atom with a title and an image path (LabelAttrib); its view shows its value or title. */
public class Label extends Land {

	@Override
	protected View createControl(Context context) {
		TextView view = new TextView(context);
		LabelAttrib attrib = (LabelAttrib) getAttrib();
		// An empty value falls back to the title, e.g. value "" with title "Name" shows "Name".
		view.setText(StringLib.isEmpty(getValue()) ? attrib.getTitle() : getValue());
		GraphicLib.applyLandStyle(view, attrib);
		return view;
	}

	@Override
	protected View createControl(Context context, int nRow, int nCol) {
		// Row and column are ignored, so each row copy in a scroll atom gets the same view as a
		// standalone Label.
		return createControl(context);
	}

	/** Also shows the value in the atom's views. */
	@Override
	public void setValue(String strValue) {
		super.setValue(strValue);
		showValue(m_wndView, m_wndAlter, strValue);
		// A chosen Combo, Radio or Check value goes to the master Browse of a connected search.
		if (this instanceof Combo || this instanceof Radio || this instanceof Check) {
			serialSearch(-1);
		}
	}

	@Override
	public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) throws PQScriptException {
		int nRet = get_LabelProperty(wNameID, pvaArgs, pRetVal);
		return nRet != 3 ? nRet : super.getProperty(wNameID, pvaArgs, pRetVal);
	}

	@Override
	public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal, int nScrollRowIndex) throws PQScriptException {
		Scrollable scrollAtom = getScrollAtom();
		if (scrollAtom != null) {
			// Only inside a scroll atom: the handler gets that row's own view, and a result of 3
			// falls through to Land.
			int nRet = get_LabelProperty(wNameID, pvaArgs, pRetVal, nScrollRowIndex, scrollAtom.getAtomView(this, nScrollRowIndex));
			if (nRet != 3)
				return nRet;
		}
		return super.getProperty(wNameID, pvaArgs, pRetVal, nScrollRowIndex);
	}

	@Override
	public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) throws PQScriptException {
		int nRet = set_LabelProperty(wNameID, pvaArgs, pValue);
		return nRet != 3 ? nRet : super.setProperty(wNameID, pvaArgs, pValue);
	}

	@Override
	public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, int nScrollRowIndex) throws PQScriptException {
		int nRet = set_LabelProperty(wNameID, pvaArgs, pValue, nScrollRowIndex);
		return nRet != 3 ? nRet : super.setProperty(wNameID, pvaArgs, pValue, nScrollRowIndex);
	}
}
