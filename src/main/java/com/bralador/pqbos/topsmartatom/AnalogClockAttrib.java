/*
 * Adds an auto-play flag, an integer clock image key and a lazily made Calendar to the
 * SmartClockAttrib settings. The flag and the key come from an archive when it is loading, and
 * assignCopy copies them from another attribute.
 */
package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.Calendar;

public class AnalogClockAttrib extends SmartClockAttrib
{
	private boolean		m_bAutoPlay;
	private Calendar	m_objCalendar;
	private int 		m_nClockImageKey;
	
	
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		// Only loading reads these two values; storing writes nothing for them here. The archive
		// must hold the boolean and then the int, right after the base class's fields.
		if(ar.isStored() == false){
			m_bAutoPlay = ar.toBoolean();
			m_nClockImageKey  = ar.toInt();
		} 
	}

	// A scroll row's copy keeps auto play and the clock image (ExtensionScrollAtom); its calendar
	// is its own.
	@Override
	public boolean assignCopy(Attrib value)
	{
		// The cast throws ClassCastException when value is not an AnalogClockAttrib.
		AnalogClockAttrib pSrc = (AnalogClockAttrib)value;
		m_bAutoPlay = pSrc.isAutoPlay();
		m_nClockImageKey = pSrc.getClockImageKey();
		return super.assignCopy(value);
	}

	public boolean isAutoPlay()
	{
		return m_bAutoPlay;
	}

	public void setAutoPlay(boolean m_bAutoPlay)
	{
		this.m_bAutoPlay = m_bAutoPlay;
	}

	public int getClockImageKey()
	{
		return m_nClockImageKey;
	}

	public void setClockImageKey(int m_nClockImageKey)
	{
		this.m_nClockImageKey = m_nClockImageKey;
	}

	public Calendar getCalendar()
	{
		// Created on the first call with the current time in the default time zone and locale.
		// Later calls return the same object, so changes made to it stay.
		if(m_objCalendar == null){
			m_objCalendar = Calendar.getInstance();
		}
		
		return m_objCalendar;
	}
}
