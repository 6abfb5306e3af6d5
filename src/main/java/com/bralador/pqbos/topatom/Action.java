package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topatom.control.ButtonofAtom;

/** A button atom; a tap runs its click script. */
public class Action extends Label {

	@Override
	protected View createControl(Context context) {
		ButtonofAtom view = new ButtonofAtom(context, this);
		view.setLandStyle(getAttrib());
		return view;
	}
}
