/*
 * Holds the display attributes of a Land atom: font key, fore and back colors, flat and border
 * style indexes, a right-to-left flag and a border color. These are read from an archive after the
 * base Attrib fields and copied by assignCopy.
 */
package com.bralador.pqbos.topatom;

import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;

public class LandAttrib extends Attrib {

	protected	int		m_nFontKey;
	protected	Color	m_colorFore;
	protected	Color	m_colorBack;
	protected	int		m_flatStyle;
	protected	int		m_nBorderStyle;
	protected	int		m_nColWidth;
	protected	boolean m_bRightToLeft;

	private		Color	m_colorBorder;

	@Override
	public int getFontKey() {
		return m_nFontKey;
	}

	public void setForeColor(final Color colorFore) {
		m_colorFore = colorFore;
	}
	public Color getForeColor() {
		return m_colorFore;
	}
	public String getBackColorHexaString() {
		return m_colorBack.toHexString();
	}

	public Color getBackColor() {
		return m_colorBack;
	}

	public void setBackColor(final Color colorBack) {
		m_colorBack = colorBack;
	}

	@Override
	public void setFontKey(int nFontKey) {
		m_nFontKey = nFontKey;
	}

	public int getBorderStyle() {
		return m_nBorderStyle;
	}

	public int getFlatStyle() {
		return m_flatStyle;
	}

	public boolean isRightToLeft() { return m_bRightToLeft; }

	@Override
	public void serialize(final CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if ( ar.isStored() == false ) {
			int nVersion = ar.getVersion("__CAttrib");

			m_nFontKey = ar.toInt();
			m_colorFore = new Color(ar.toInt());
			m_colorBack = new Color(ar.toInt());
			m_flatStyle = ar.toInt();
			m_nBorderStyle = ar.toInt();
			m_bRightToLeft = ar.toBoolean();
			if ( nVersion > 141)
				m_colorBorder = new Color(ar.toInt());
		}
	}

	/**
	 * Reads the same fields as serialize. Because it is not an override, it can still be reached
	 * from a subclass that overrides serialize.
	 */
	public void landAttribSerialize(final CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if ( ar.isStored() == false ) {
			int nVersion = ar.getVersion("__CAttrib");

			m_nFontKey = ar.toInt();
			m_colorFore = new Color(ar.toInt());
			m_colorBack = new Color(ar.toInt());
			m_flatStyle = ar.toInt();
			m_nBorderStyle = ar.toInt();
			m_bRightToLeft = ar.toBoolean();
			if ( nVersion > 141)
				m_colorBorder = new Color(ar.toInt());
		}
	}

	/**
	 * The Color objects are shared with the source, not duplicated. The base fields are copied
	 * last, and their result is returned.
	 */
	@Override
	public boolean assignCopy(final Attrib value) {
		LandAttrib pSrc = (LandAttrib)value;
		m_nFontKey = pSrc.getFontKey();
		m_colorFore = pSrc.getForeColor();
		m_colorBack = pSrc.getBackColor();
		m_flatStyle = pSrc.getFlatStyle();
		m_nBorderStyle = pSrc.getBorderStyle();
		m_bRightToLeft = pSrc.isRightToLeft();
		m_colorBorder = pSrc.getColorBorder();

		return super.assignCopy(value);
	}


	public Color getColorBorder() {
		return this.m_colorBorder;
	}

	public void setColorBorder(Color borderColor) {
		this.m_colorBorder = borderColor;
	}
}
