/*
 * Keeps a progress atom's position inside a min-max range and moves it by a fixed step, for
 * ProgressofAtom to read when it sets its bar and text. initProgressValue resets to the minimum,
 * progress advances, and both loading and assignCopy fill all five fields.
 */
package com.bralador.pqbos.topatom;

import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

// Attributes of a progress atom: value, range, step and title.
public class ProgressAttrib extends LandAttrib {

	protected int m_nValue = 0;
	protected int m_nMinValue = 0;
	protected int m_nMaxValue = 100;
	protected int m_nStep = 1;
	protected String m_strTitle = "";

	public int getValue() {
		return m_nValue;
	}

	public void setValue(int nValue) {
		m_nValue = nValue;
	}

	public int getMinValue() {
		return m_nMinValue;
	}

	public void setMinValue(int nMinValue) {
		m_nMinValue = nMinValue;
	}

	public int getMaxValue() {
		return m_nMaxValue;
	}

	public void setMaxValue(int nMaxValue) {
		m_nMaxValue = nMaxValue;
	}

	public int getStep() {
		return m_nStep;
	}

	public void setStep(int nStep) {
		m_nStep = nStep;
	}

	public String getTitle() {
		return m_strTitle;
	}

	public void setTitle(String strTitle) {
		m_strTitle = strTitle;
	}

	// Advances the value by the step, capped at the maximum.
	public void progress() {
		// Only the maximum caps, e.g. value 95, step 10, max 100 gives min(105, 100) = 100, and
		// later calls stay at 100.
		m_nValue = Math.min(m_nValue + m_nStep, m_nMaxValue);
	}

	public void initProgressValue() {
		// With the defaults this sets the value back to 0.
		m_nValue = m_nMinValue;
	}

	// After the Land attributes: value, min, max, step, title.
	@Override
	public void serialize(final CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false) {
			m_nValue = ar.toInt();
			m_nMinValue = ar.toInt();
			m_nMaxValue = ar.toInt();
			m_nStep = ar.toInt();
			m_strTitle = ar.toStringX();
		}
	}

	@Override
	public boolean assignCopy(final Attrib value) {
		// The source must be a ProgressAttrib; its getters are read, then super copies the Land
		// fields.
		ProgressAttrib pSrc = (ProgressAttrib)value;
		m_nValue = pSrc.getValue();
		m_nMinValue = pSrc.getMinValue();
		m_nMaxValue = pSrc.getMaxValue();
		m_nStep = pSrc.getStep();
		m_strTitle = pSrc.getTitle();

		return super.assignCopy(value);
	}
}
