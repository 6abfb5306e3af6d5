package com.bralador.pqcore.library;

// String helpers: emptiness test and the two ref_var ("kiss serial") transforms.
public class StringLib {

	public static boolean isEmpty(String strValue) {
		return strValue == null || strValue.length() == 0;
	}

	// The text without its trailing whitespace.
	public static String trimEnd(String strValue) {
		return strValue.replaceAll("\\s+$", "");
	}

	// First step on a ref_var text: trims it (null gives "").
	public static String kissSerialParsing(String strValue) {
		if (strValue == null) {
			return "";
		}
		return strValue.trim();
	}

	// Second step: removes the square brackets around names, "[master].col@연결검색" gives
	// "master.col@연결검색".
	public static String kissSerialRollBackParsing(String strValue) {
		if (strValue == null) {
			return "";
		}
		return strValue.replace("[", "").replace("]", "");
	}
}
