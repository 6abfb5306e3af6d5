package com.bralador.pqcore.library.lightGdi;

// A font description: name, style bits (1 bold, 2 italic) and size.
public class Font {

	private String m_strName;
	private int m_nStyle;
	private int m_nSize;

	public Font(String strName, int nStyle, int nSize) {
		m_strName = strName;
		m_nStyle = nStyle;
		m_nSize = nSize;
	}

	public String getName() {
		return m_strName;
	}

	public int getStyle() {
		return m_nStyle;
	}

	public int getSize() {
		return m_nSize;
	}
}
