package com.bralador.pqcore.topapp;

import com.bralador.pqcore.library.TypeX;

// A script value: empty, int, boolean, double, string or array.
public class CVariantX {

	public static final int VT_EMPTY = 0;
	public static final int VT_INT = 1;
	public static final int VT_BOOL = 2;
	public static final int VT_DOUBLE = 3;
	public static final int VT_STRING = 4;
	public static final int VT_ARRAY = 6;

	private int m_nType = VT_EMPTY;
	private int m_nValue;
	private boolean m_bValue;
	private double m_dValue;
	private String m_strValue;
	private Object[] m_arValue;

	public CVariantX() {
	}

	public void setValue(int nValue) {
		m_nType = VT_INT;
		m_nValue = nValue;
	}

	public void setValue(boolean bValue) {
		m_nType = VT_BOOL;
		m_bValue = bValue;
	}

	public void setValue(double dValue) {
		m_nType = VT_DOUBLE;
		m_dValue = dValue;
	}

	// A null string is stored as "".
	public void setValue(String strValue) {
		m_nType = VT_STRING;
		m_strValue = (strValue == null) ? "" : strValue;
	}

	// A null array is stored as an empty one.
	public void setValue(Object[] arValue) {
		m_nType = VT_ARRAY;
		m_arValue = (arValue == null) ? new Object[0] : arValue;
	}

	public int getType() {
		return m_nType;
	}

	// A string gives its decimal value truncated ("3.7" gives 3), or 0 when it is no number.
	public int toInt() {
		switch (m_nType) {
		case VT_INT:
			return m_nValue;
		case VT_BOOL:
			return m_bValue ? 1 : 0;
		case VT_DOUBLE:
			return (int)m_dValue;
		case VT_STRING:
			return TypeX.toInt(m_strValue);
		default:
			return 0;
		}
	}

	public boolean toBoolean() {
		switch (m_nType) {
		case VT_INT:
			return m_nValue != 0;
		case VT_BOOL:
			return m_bValue;
		case VT_DOUBLE:
			return m_dValue != 0;
		case VT_STRING:
			return m_strValue.equalsIgnoreCase("true") || TypeX.toDouble(m_strValue) != 0;
		default:
			return false;
		}
	}

	public double toDouble() {
		switch (m_nType) {
		case VT_INT:
			return m_nValue;
		case VT_BOOL:
			return m_bValue ? 1 : 0;
		case VT_DOUBLE:
			return m_dValue;
		case VT_STRING:
			return TypeX.toDouble(m_strValue);
		default:
			return 0;
		}
	}

	// A boolean gives "1" or "0"; a whole double has no fraction ("3"); empty and array give "".
	public String toStringX() {
		switch (m_nType) {
		case VT_INT:
			return Integer.toString(m_nValue);
		case VT_BOOL:
			return m_bValue ? "1" : "0";
		case VT_DOUBLE:
			if (m_dValue == Math.rint(m_dValue) && Math.abs(m_dValue) < 1e15) {
				return Long.toString((long)m_dValue);
			}
			return Double.toString(m_dValue);
		case VT_STRING:
			return m_strValue;
		default:
			return "";
		}
	}

	// An array gives its elements; any other value a one-element array holding this variant.
	public Object[] toArray() {
		if (m_nType == VT_ARRAY) {
			return m_arValue;
		}
		return new Object[] { this };
	}
}
