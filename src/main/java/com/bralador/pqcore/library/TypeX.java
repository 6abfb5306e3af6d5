package com.bralador.pqcore.library;

import java.util.regex.Pattern;

// Lenient conversions of text to numbers: bad or null text gives 0.
public class TypeX {

	private static final Pattern s_patInteger = Pattern.compile("[+-]?\\d+");
	private static final Pattern s_patDecimal = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

	// Decimal text is truncated toward zero ("3.7" gives 3). Whole numbers beyond the int range
	// wrap like an unsigned colour value ("4294901760" gives 0xFFFF0000).
	public static int toInt(String strValue) {
		if (strValue == null) {
			return 0;
		}
		String strText = strValue.trim();
		try {
			if (s_patInteger.matcher(strText).matches()) {
				return (int)Long.parseLong(strText);
			}
		} catch (NumberFormatException e) {
			// too long for a long: fall through to the decimal reading
		}
		if (s_patDecimal.matcher(strText).matches()) {
			return (int)Double.parseDouble(strText);
		}
		return 0;
	}

	public static double toDouble(String strValue) {
		if (strValue == null) {
			return 0;
		}
		String strText = strValue.trim();
		if (s_patDecimal.matcher(strText).matches()) {
			return Double.parseDouble(strText);
		}
		return 0;
	}
}
