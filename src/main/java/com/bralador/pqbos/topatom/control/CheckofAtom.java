package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.widget.CompoundButton;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;

// The control of a check atom; checking writes "1" or "0" to the atom's value.
public class CheckofAtom extends android.widget.CheckBox {

	public CheckofAtom(Context context, Atom atom) {
		super(context);
		bindValue(this, atom);
	}

	// Title as text, colours and font of the attrib.
	public void setLandStyle(Attrib attrib) {
		setLandStyle(this, attrib);
	}

	// Shared with RadioofAtom: checked for "1" or "true"; checking writes "1" or "0".
	static void bindValue(CompoundButton button, final Atom atom) {
		String strValue = atom.getValue();
		button.setChecked("1".equals(strValue) || "true".equalsIgnoreCase(strValue));
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean bChecked) {
				// A value set by the atom itself is already there and is not written twice.
				String strChecked = bChecked ? "1" : "0";
				if (!strChecked.equals(atom.getValue()))
					atom.setValue(strChecked);
			}
		});
	}

	static void setLandStyle(CompoundButton button, Attrib attrib) {
		if (attrib instanceof LabelAttrib) {
			button.setText(((LabelAttrib)attrib).getTitle());
		}
		GraphicLib.applyLandStyle(button, attrib);
	}
}
