/*
 * Holds a pen's colour, dash style and width, starting with no colour, dash style 0 and width 1;
 * GDIManager.serialize sets all three from the archive.
 */
package com.bralador.pqcore.topapp.gdi;

import com.bralador.pqcore.library.lightGdi.Color;

// A GDI pen entry: line colour, dash style and width.
public class ObjectPen {

	private Color m_color;
	private int m_nDashStyle = 0;
	private int m_nWidth = 1;

	public Color getColor() {
		return m_color;
	}

	public void setColor(Color color) {
		m_color = color;
	}

	public int getDashStyle() {
		return m_nDashStyle;
	}

	public void setDashStyle(int nDashStyle) {
		m_nDashStyle = nDashStyle;
	}

	public int getWidth() {
		return m_nWidth;
	}

	public void setWidth(int nWidth) {
		m_nWidth = nWidth;
	}
}
