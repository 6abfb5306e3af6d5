/*
 * Drives a DigitalClockofAtom view from a compact time string. createControl(Context) stores its
 * view in m_wndView, and the one-argument setValue reads that field, so createControl(Context)
 * must run first. The row/column variant returns a view it does not store; such views are set
 * through setValue(String, SmartClockofAtom). Both setValue forms turn the digits into a
 * millisecond count, load it into the view's Calendar and hand the resulting Date to the view's
 * setTime.
 */
package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topsmartatom.control.DigitalClockofAtom;
import com.bralador.pqbos.topsmartatom.control.SmartClockofAtom;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.TypeX;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.Calendar;

public class DigitalClockAtom extends SmartClockAtom{
	private DigitalClockofAtom m_wndView;
	/**
	 * Both createControl overloads assign this; the cast throws ClassCastException unless
	 * getAttrib returns a DigitalClockAttrib.
	 */
	private DigitalClockAttrib m_objAttrib;

	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	protected View createControl(Context ctx) {
		m_objAttrib = (DigitalClockAttrib)getAttrib();
		return m_wndView = new DigitalClockofAtom(ctx, this);
	}
	protected View createControl(Context ctx, int nRow, int nCol) {
		m_objAttrib = (DigitalClockAttrib)getAttrib();
		return new DigitalClockofAtom(ctx, this);
	}

	// "mmss" or "HHmmss"
	public void setValue(String strVal) {
		Calendar calendar = m_wndView.getCalendar();
		// Only lengths 4 and 6 are handled and any other length is ignored. A null strVal throws
		// before this check. Any exception inside either branch is swallowed, so callers get no
		// error.
		if (4 == strVal.length()) {
			try {
				// Example: "0130" gives 1*60000 + 30*1000 = 90000 ms.
				long nMilli = TypeX.toInt(strVal.substring(0, 2)) * 60 * 1000
									+ TypeX.toInt(strVal.substring(2, 4)) * 1000;
				calendar.setTimeInMillis(nMilli);
				m_wndView.setTime(calendar.getTime());
			} catch (Exception e) {
			}
		} else if (6 == strVal.length()) {
			try {
				// Example: "013005" gives 3600000 + 1800000 + 5000 = 5405000 ms.
				long nMilli = TypeX.toInt(strVal.substring(0, 2)) * 60 * 60 * 1000
									+ TypeX.toInt(strVal.substring(2, 4)) * 60 * 1000
									+ TypeX.toInt(strVal.substring(4, 6)) * 1000;
				calendar.setTimeInMillis(nMilli);
				m_wndView.setTime(calendar.getTime());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The time goes to the given control, and the calendar comes from it. The control must be a
	 * DigitalClockofAtom for the cast to succeed.
	 */
	public void setValue(String strVal, SmartClockofAtom wndView) {
		if (null == wndView) return;
		Calendar calendar = ((DigitalClockofAtom) wndView).getCalendar();
		if (4 == strVal.length()) {
			try {
				long nMilli = TypeX.toInt(strVal.substring(0, 2)) * 60 * 1000
									+ TypeX.toInt(strVal.substring(2, 4)) * 1000;
				calendar.setTimeInMillis(nMilli);
				((DigitalClockofAtom) wndView).setTime(calendar.getTime());
			} catch (Exception e) {
			}
		} else if (6 == strVal.length()) {
			try {
				long nMilli = TypeX.toInt(strVal.substring(0, 2)) * 60 * 60 * 1000
									+ TypeX.toInt(strVal.substring(2, 4)) * 60 * 1000
									+ TypeX.toInt(strVal.substring(4, 6)) * 1000;
				calendar.setTimeInMillis(nMilli);
				((DigitalClockofAtom) wndView).setTime(calendar.getTime());
			} catch (Exception e) {
			}
		}
	}

	public String getValue() {
		return super.getValue();
	}
}
