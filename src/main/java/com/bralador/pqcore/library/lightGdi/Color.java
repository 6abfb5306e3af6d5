package com.bralador.pqcore.library.lightGdi;

import java.util.Locale;

// A colour as one Android ARGB int.
public class Color {

	private int m_nARGB;

	// An int without an alpha byte is an opaque RGB colour; with one it is taken as ARGB.
	public Color(int nValue) {
		m_nARGB = ((nValue & 0xFF000000) == 0) ? (nValue | 0xFF000000) : nValue;
	}

	public Color(String strColor) {
		this(strColor, true);
	}

	// "#RRGGBB" or "#AARRGGBB"; a string that does not parse gives opaque black.
	public Color(String strColor, boolean bHex) {
		try {
			m_nARGB = android.graphics.Color.parseColor(strColor.trim());
		} catch (RuntimeException e) {
			m_nARGB = 0xFF000000;
		}
	}

	public Color(int nRed, int nGreen, int nBlue, int nAlpha) {
		m_nARGB = ((nAlpha & 0xFF) << 24) | ((nRed & 0xFF) << 16) | ((nGreen & 0xFF) << 8) | (nBlue & 0xFF);
	}

	public int getRGB() {
		return m_nARGB;
	}

	public int getARGB() {
		return m_nARGB;
	}

	public int getAlpha() {
		return (m_nARGB >>> 24) & 0xFF;
	}

	public String toHexString() {
		return String.format(Locale.US, "#%08X", m_nARGB);
	}
}
