package com.bralador.pqbos.topatom;

import com.bralador.pqcore.library.lightGdi.Color;

/** Attributes of an input-like atom that is not a text field: the Land attributes as they are. */
public class InputScndAttrib extends LandAttrib {

	// The views draw the border without a null check; files without a border colour get black.
	public InputScndAttrib() {
		setColorBorder(new Color(0xFF000000));
	}
}
