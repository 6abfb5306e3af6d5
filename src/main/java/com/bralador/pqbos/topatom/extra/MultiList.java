package com.bralador.pqbos.topatom.extra;

import java.util.ArrayList;

/** The atoms of one view of the document, in document order. */
public class MultiList extends ArrayList<Object> {

	public int getCount() {
		return size();
	}
}
