package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralador.pqbos.topatom.control.DateofAtom;
import com.bralador.pqbos.topatom.control.EditofAtom;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/** An input atom: a text field, or a date field when its input kind is 1. */
public class Input extends Label {

	protected int m_nInputKind = 0;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false) {
			m_nInputKind = ar.toInt();
		}
	}

	@Override
	public Atom copyForRow() {
		Input copy = (Input) super.copyForRow();
		copy.m_nInputKind = m_nInputKind;
		return copy;
	}

	@Override
	protected View createControl(Context context) {
		if (m_nInputKind == 1) {
			DateofAtom view = new DateofAtom(context, this);
			view.setLandStyle(getAttrib());
			return view;
		}
		EditofAtom view = new EditofAtom(context, this);
		view.setLandStyle(getAttrib());
		view.setText(getValue());
		return view;
	}

	/** Inside a scroll atom the value also shows in the selected row's field. */
	@Override
	public void setValue(String strValue) {
		super.setValue(strValue);
		Scrollable scrollAtom = getScrollAtom();
		View view = (m_wndView == null && scrollAtom != null) ? scrollAtom.getAtomView(this, scrollAtom.getSelectedRow()) : null;
		if (view instanceof TextView) {
			((TextView) view).setText(strValue);
		}
	}
}
