/*
 * Holds a position and size as four public ints that callers may read or write directly or through
 * the getters and setters. clone copies all four into a new Rectangle, so later changes to the
 * copy leave this one as it was.
 */
package com.bralador.pqcore.library.lightGdi;

// A rectangle in document (unscaled) units.
public class Rectangle {

	public int m_nX;
	public int m_nY;
	public int m_nWidth;
	public int m_nHeight;

	/**
	 * All four fields start at 0 here.
	 */
	public Rectangle() {
	}

	public Rectangle(int nX, int nY, int nWidth, int nHeight) {
		m_nX = nX;
		m_nY = nY;
		m_nWidth = nWidth;
		m_nHeight = nHeight;
	}

	public int getX() {
		return m_nX;
	}

	public void setX(int nX) {
		m_nX = nX;
	}

	public int getY() {
		return m_nY;
	}

	public void setY(int nY) {
		m_nY = nY;
	}

	public int getWidth() {
		return m_nWidth;
	}

	public void setWidth(int nWidth) {
		m_nWidth = nWidth;
	}

	public int getHeight() {
		return m_nHeight;
	}

	public void setHeight(int nHeight) {
		m_nHeight = nHeight;
	}

	@Override
	public Rectangle clone() {
		return new Rectangle(m_nX, m_nY, m_nWidth, m_nHeight);
	}
}
