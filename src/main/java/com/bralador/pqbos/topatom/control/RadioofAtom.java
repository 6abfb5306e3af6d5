package com.bralador.pqbos.topatom.control;

import android.content.Context;

import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.Attrib;

// The control of a radio atom; checking writes "1" or "0" to the atom's value.
public class RadioofAtom extends android.widget.RadioButton {

	public RadioofAtom(Context context, Atom atom) {
		super(context);
		CheckofAtom.bindValue(this, atom);
	}

	// Title as text, colours and font of the attrib.
	public void setLandStyle(Attrib attrib) {
		CheckofAtom.setLandStyle(this, attrib);
	}
}
