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

	// Removes the authoring tool's mark "PQ:" of a path inside the project and the separators after
	// it: "PQ:\images\bg.png" gives "images\bg.png".
	public static String removePQPath(String strPath) {
		if (strPath.startsWith("PQ:")) {
			strPath = strPath.substring(3).replaceFirst("^[\\\\/]+", "");
		}
		return strPath;
	}

	// A Windows path as a path with "/" separators.
	public static String getPathString(String strPath) {
		return strPath.replace('\\', '/');
	}
}
