package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topatom.control.CheckofAtom;

/** A check box atom; its value is "1" when checked. */
public class Check extends Label {

	@Override
	protected View createControl(Context context) {
		CheckofAtom view = new CheckofAtom(context, this);
		view.setLandStyle(getAttrib());
		return view;
	}
}
