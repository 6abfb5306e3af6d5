package com.bralador.pqcore.topapp.carrayx;

import java.util.ArrayList;

// One row of cells (strings, image bytes or null) with the count name the callers use.
public class CStringArray extends ArrayList<Object> {

	public int getCount() {
		return size();
	}
}
