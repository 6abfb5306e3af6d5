package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.widget.CompoundButton;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;

// The control of a radio atom; checking writes "1" or "0" to the atom's value.
public class RadioofAtom extends android.widget.RadioButton {

	private final Atom m_objAtom;

	public RadioofAtom(Context context, Atom atom) {
		super(context);
		m_objAtom = atom;
		String strValue = atom.getValue();
		setChecked("1".equals(strValue) || "true".equalsIgnoreCase(strValue));
		setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean bChecked) {
				m_objAtom.setValue(bChecked ? "1" : "0");
			}
		});
	}

	// Title as text, colours and font of the attrib.
	public void setLandStyle(Attrib attrib) {
		if (attrib instanceof LabelAttrib) {
			setText(((LabelAttrib)attrib).getTitle());
		}
		GraphicLib.applyLandStyle(this, attrib);
	}
}
