package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topatom.control.RadioofAtom;

/** A radio button atom; its value is "1" when checked. */
public class Radio extends Label {

	@Override
	protected View createControl(Context context) {
		RadioofAtom view = new RadioofAtom(context, this);
		view.setLandStyle(getAttrib());
		return view;
	}
}
