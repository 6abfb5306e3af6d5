package com.bralador.pqbos.topatom;

import android.view.View;

/** An atom that repeats its child atoms in rows; each row holds its own copy of each child. */
public interface Scrollable {

	View getAtomView(Atom atom, int nRow);

	View getAlterView(Atom atom, int nRow);

	Attrib getLookAtomAttrib(Atom atom, int nRow);

	/** The selected row, -1 when none is selected. */
	int getSelectedRow();
}
