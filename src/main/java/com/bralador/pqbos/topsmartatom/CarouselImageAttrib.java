/*
 * Holds an image carousel's display and loading settings, together with a BrowseAtom of field
 * information that the atom reads for its source table. When an archive is loading, serialize
 * reads these values in a fixed order after LandAttrib's fields and ends with the BrowseAtom's own
 * data. Storing writes nothing extra at this level.
 */
package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.BrowseAtom;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class CarouselImageAttrib extends LandAttrib
{
	private int 		m_nCarouselType;
	private BrowseAtom	m_FieldInfo;				//필드정보
	/**
	 * When true, the atom takes every returned row and keeps reading while the cursor reports
	 * more. When false, it takes at most 10 rows from one pass.
	 */
	private boolean 	m_bAllLoad;
	/**
	 * DirectExecute checks this before it starts a background load.
	 */
	private boolean 	m_bDirectExec;
	private boolean 	m_bMirrorEffect;
	private boolean 	m_bVisibleSlider;
	private int 		m_imageAlign;	
	private int 		m_nDisplayType;					//이미지 출력형식
	private int         m_nFlipType;
	private int         m_nRotateType;
	private int         m_nBorderRadius;	
	/**
	 * DirectExecute reads this after a load succeeds.
	 */
	private boolean 	m_bSlideAutoPlay;
	private double 		m_dSlidePlayCycle;
	
	public CarouselImageAttrib()
	{
		// Created here so that serialize and getFieldInfo have an object before any archive is
		// read.
		m_FieldInfo = new BrowseAtom();				
	}	
	
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		
		if(ar.isStored() == false){
			// The read order must match the archive exactly, and it differs from the declaration
			// order. It is type, four booleans, border radius, auto play, the cycle as a double,
			// then rotate, flip, alignment and display type.
			m_nCarouselType  	= ar.toInt();
			m_bAllLoad 			= ar.toBoolean();
			m_bDirectExec  		= ar.toBoolean();
			m_bMirrorEffect 	= ar.toBoolean();
			m_bVisibleSlider	= ar.toBoolean();
			m_nBorderRadius		= ar.toInt();
			m_bSlideAutoPlay 	= ar.toBoolean();
			m_dSlidePlayCycle 	= ar.toDouble();
			m_nRotateType 		= ar.toInt();
			m_nFlipType 		= ar.toInt();
			m_imageAlign		= ar.toInt();
			m_nDisplayType		= ar.toInt();
			// Read last, so the BrowseAtom's data must follow every other value in the archive.
			m_FieldInfo.serialize(ar);				//필드정보
		} 
	}

	public int getCarouselType() 
	{
		return m_nCarouselType;
	}

	public void setCarouselType(int m_nCarouselType) 
	{
		this.m_nCarouselType = m_nCarouselType;
	}

	public BrowseAtom getFieldInfo()
	{
		return m_FieldInfo;
	}

	public void setFieldInfo(BrowseAtom mFieldInfo)
	{
		// Replaces the object that serialize reads into and getFieldInfo returns; a null here
		// makes a later serialize throw NullPointerException.
		m_FieldInfo = mFieldInfo;
	}

	public boolean isAllLoad() 
	{
		return m_bAllLoad;
	}

	public void setAllLoad(boolean m_bAllLoad)
	{
		this.m_bAllLoad = m_bAllLoad;
	}

	public boolean isDirectExec() 
	{
		return m_bDirectExec;
	}

	public void setDirectExec(boolean m_bDirectExec) 
	{
		this.m_bDirectExec = m_bDirectExec;
	}

	public boolean isMirrorEffect() 
	{
		return m_bMirrorEffect;
	}

	public void setMirrorEffect(boolean m_bMirrorEffect) 
	{
		this.m_bMirrorEffect = m_bMirrorEffect;
	}

	public boolean isVisibleSlider() 
	{
		return m_bVisibleSlider;
	}

	public void setVisibleSlider(boolean m_bVisibleSlider) 
	{
		this.m_bVisibleSlider = m_bVisibleSlider;
	}

	public int getM_imageAlign() 
	{
		return m_imageAlign;
	}

	public void setM_imageAlign(int m_imageAlign) 
	{
		this.m_imageAlign = m_imageAlign;
	}

	public int getDisplayType()
	{
		return m_nDisplayType;
	}

	public void setDisplayType(int m_nDisplayType)
	{
		this.m_nDisplayType = m_nDisplayType;
	}

	public int getRotateType()
	{
		return m_nRotateType;
	}

	public void setRotateType(int m_nRotateType)
	{
		this.m_nRotateType = m_nRotateType;
	}

	public int getFlipType()
	{
		return m_nFlipType;
	}

	public void setFlipType(int m_nFlipType)
	{
		this.m_nFlipType = m_nFlipType;
	}

	public int getBorderRadius()
	{
		return m_nBorderRadius;
	}

	public void setBorderRadius(int m_nBorderRadius)
	{
		this.m_nBorderRadius = m_nBorderRadius;
	}

	public boolean isSlideAutoPlay() 
	{
		return m_bSlideAutoPlay;
	}

	public void setSlideAutoPlay(boolean m_bSlideAutoPlay)
	{
		this.m_bSlideAutoPlay = m_bSlideAutoPlay;
	}

	public double getSlidePlayCycle()
	{
		return m_dSlidePlayCycle;
	}

	public void setSlidePlayCycle(double m_dSlidePlayCycle)
	{
		this.m_dSlidePlayCycle = m_dSlidePlayCycle;
	}		
}
