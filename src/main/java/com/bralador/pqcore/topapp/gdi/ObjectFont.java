/*
 * Pairs a Font with the Color its text is drawn in. The no-argument constructor leaves both null
 * until setFont and setColor are called, which is the order GDIManager.serialize uses.
 */
package com.bralador.pqcore.topapp.gdi;

import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.library.lightGdi.Font;

// A GDI font entry: a font plus its text colour.
public class ObjectFont {

	private Font m_font;
	private Color m_color;

	public ObjectFont() {
	}

	public ObjectFont(Font font, Color color) {
		m_font = font;
		m_color = color;
	}

	public Font getFont() {
		return m_font;
	}

	public void setFont(Font font) {
		m_font = font;
	}

	public Color getColor() {
		return m_color;
	}

	public void setColor(Color color) {
		m_color = color;
	}
}
