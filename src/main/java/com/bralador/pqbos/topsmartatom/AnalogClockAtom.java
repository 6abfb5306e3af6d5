/*
 * An analog-clock atom that builds an AnalogClockofAtom view and passes serialization, script
 * property, clock property and action calls straight to the SmartClockAtom base. Both
 * createControl forms cache the attribute, but only the single-argument form keeps its view in
 * m_wndView. setValue hands time strings of exactly six characters to a view's setTime, either the
 * stored view or a control passed in, and ignores any exception setTime throws.
 */
package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topsmartatom.control.AnalogClockofAtom;
import com.bralador.pqbos.topsmartatom.control.SmartClockofAtom;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class AnalogClockAtom extends SmartClockAtom
{
	/**
	 * Set from getAttrib() by either createControl; nothing else in this class reads it.
	 */
	private AnalogClockAttrib m_objAttrib;
	/**
	 * Set only by the single-argument createControl. If setValue(String) runs first, the
	 * NullPointerException is caught there and the call does nothing.
	 */
	private AnalogClockofAtom m_wndView;
	
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
	}
	
	@Override
	protected View createControl(Context context)
	{
		m_objAttrib = (AnalogClockAttrib)getAttrib();
	
		m_wndView = new AnalogClockofAtom(context, this);		
				
		return m_wndView;
	}
	
	@Override
	protected View createControl(Context context, int nRow, int nCol)
	{
		// The cast throws ClassCastException when the attribute is not an AnalogClockAttrib.
		m_objAttrib = (AnalogClockAttrib)getAttrib();
		// This view is not stored in m_wndView, so setValue(String) never reaches it.
		// setValue(String, SmartClockofAtom) takes the control as an argument instead.
		AnalogClockofAtom wndView = new AnalogClockofAtom(context, this);
		
		return wndView;
	}
	
	@Override
	public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) throws PQScriptException
	{
		return super.getProperty(wNameID, pvaArgs, pRetVal);
	}
	
	@Override
	public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) throws PQScriptException
	{
		return super.setProperty(wNameID, pvaArgs, pValue);
	}
	
	@Override
	public int get_ClockProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, SmartClockofAtom objtCtrl)
	{
		return super.get_ClockProperty(wNameID, pvaArgs, pValue, objtCtrl);
	}
		
	@Override
	public int set_ClockProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, SmartClockofAtom objtCtrl)
	{
		return super.set_ClockProperty(wNameID, pvaArgs, pValue, objtCtrl);
	}
	
	@Override
	public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal) throws PQScriptException
	{
		return super.action(wPropID, pvaArgs, pRetVal);
	}

	@Override
	public void setValue(String strValue)
	{
		// Only a string of exactly six characters reaches setTime; a five- or seven-character
		// string returns at once. A null string throws NullPointerException here, because this
		// check is outside the try.
		if(strValue.length() != 6){
			return;
		}
		// Every exception from setTime is swallowed and the method returns normally, so the caller
		// gets no sign that the value was rejected.
		try {
			m_wndView.setTime(strValue);
		} catch (Exception e) {

		}
	}
	
	@Override
	public void setValue(String strValue, SmartClockofAtom objtCtrl)
	{
		// Same six-character rule as setValue(String), applied to the given control instead of
		// m_wndView.
		if(strValue.length() != 6){
			return;
		}
		try {
			objtCtrl.setTime(strValue);
		} catch (Exception e) {

		}
	}	
	@Override
	public String getValue()
	{
		return super.getValue();
	}
}
