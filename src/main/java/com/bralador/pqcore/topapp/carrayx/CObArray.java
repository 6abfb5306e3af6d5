package com.bralador.pqcore.topapp.carrayx;

import java.util.ArrayList;

// A list of objects with the count and size names the callers use.
public class CObArray extends ArrayList<Object> {

	public int getCount() {
		return size();
	}

	public int getSize() {
		return size();
	}
}
