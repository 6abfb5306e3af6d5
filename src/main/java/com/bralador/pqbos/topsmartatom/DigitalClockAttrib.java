package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class DigitalClockAttrib extends SmartClockAttrib {
	/**
	 * These defaults hold only until an archive is loaded: 300.0 s is a 5 minute timer and 3540.0
	 * s is 59 minutes.
	 */
	private boolean m_bAutoPlay = true;
	private int m_nFunctionKind = 1;
	private int m_nDisplayStyle = 0;
	private double m_dTimerSeconds = 300.0;
	private double m_dStopWatchSeconds = 3540.0;

	/**
	 * Values are read only when loading, after the base class fields and in this fixed order.
	 * Storing writes nothing here. Reordering these reads would shift every later value.
	 */
	public void serialize(CArchiveX objCArchive) throws PQSerializeException {
		super.serialize(objCArchive);
		if (!objCArchive.isStored()){
			m_bAutoPlay = objCArchive.toBoolean();
			m_nFunctionKind = objCArchive.toInt();
			m_nDisplayStyle = objCArchive.toInt();
			m_dTimerSeconds = objCArchive.toDouble();
			m_dStopWatchSeconds = objCArchive.toDouble();
		}
	}

	// A scroll row's copy keeps the clock's settings (ExtensionScrollAtom).
	@Override
	public boolean assignCopy(Attrib value) {
		DigitalClockAttrib pSrc = (DigitalClockAttrib)value;
		m_bAutoPlay = pSrc.isAutoPlay();
		m_nFunctionKind = pSrc.getFunctionKind();
		m_nDisplayStyle = pSrc.getDisplayStyle();
		m_dTimerSeconds = pSrc.getTimerSeconds();
		m_dStopWatchSeconds = pSrc.getStopWatchSeconds();
		return super.assignCopy(value);
	}

	/**
	 * @return Returns the m_bAutoPlay.
	 */
	public boolean isAutoPlay() {
		return m_bAutoPlay;
	}

	/**
	 * @param mBAutoPlay The m_bAutoPlay to set.
	 */
	public void setAutoPlay(boolean mBAutoPlay) {
		m_bAutoPlay = mBAutoPlay;
	}

	/**
	 * @return Returns the m_nFunctionKind.
	 */
	public int getFunctionKind() {
		return m_nFunctionKind;
	}

	/**
	 * @param mNFunctionKind The m_nFunctionKind to set.
	 */
	public void setFunctionKind(int mNFunctionKind) {
		m_nFunctionKind = mNFunctionKind;
	}

	/**
	 * @return Returns the m_nDisplayStyle.
	 */
	public int getDisplayStyle() {
		return m_nDisplayStyle;
	}

	/**
	 * @param mNDisplayStyle The m_nDisplayStyle to set.
	 */
	public void setDisplayStyle(int mNDisplayStyle) {
		m_nDisplayStyle = mNDisplayStyle;
	}

	/**
	 * @return Returns the m_dTimerSeconds.
	 */
	public double getTimerSeconds() {
		return m_dTimerSeconds;
	}

	/**
	 * @param mDTimerSeconds The m_dTimerSeconds to set.
	 */
	public void setTimerSeconds(double mDTimerSeconds) {
		m_dTimerSeconds = mDTimerSeconds;
	}

	/**
	 * @return Returns the m_dStopWatchSeconds.
	 */
	public double getStopWatchSeconds() {
		return m_dStopWatchSeconds;
	}

	/**
	 * @param mDStopWatchSeconds The m_dStopWatchSeconds to set.
	 */
	public void setStopWatchSeconds(double mDStopWatchSeconds) {
		m_dStopWatchSeconds = mDStopWatchSeconds;
	}
}
