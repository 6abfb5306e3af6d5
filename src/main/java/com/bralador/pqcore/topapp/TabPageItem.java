package com.bralador.pqcore.topapp;

import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.library.lightGdi.Font;

// One page of a TabView: the name, colours and font of its tab.
public class TabPageItem {

	private String	m_strTabName;
	private Color	m_colorBack;
	private Color	m_colorFore;
	private Font	m_fontSelect;

	public TabPageItem(String strTabName, Color colorBack, Color colorFore, Font fontSelect) {
		m_strTabName = strTabName;
		m_colorBack = colorBack;
		m_colorFore = colorFore;
		m_fontSelect = fontSelect;
	}

	public String getTabName() {
		return m_strTabName;
	}

	public Color getBackColor() {
		return m_colorBack;
	}

	public Color getForeColor() {
		return m_colorFore;
	}

	// null when the page names no font.
	public Font getSelectFont() {
		return m_fontSelect;
	}
}
