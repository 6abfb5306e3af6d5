package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;

// Attributes of a rating bar atom: number of stars and the checked/unchecked star images.
public class RatingBarAttrib extends LandAttrib {

	protected int m_nNumStars = 5;
	protected int m_nCheckImageKey = -1;
	protected int m_nUnCheckImageKey = -1;

	// The view draws the border without a null check; files without a border colour get black.
	public RatingBarAttrib() {
		setColorBorder(new Color(0xFF000000));
	}

	public int getNumStars() {
		return m_nNumStars;
	}

	public int getCheckImageKey() {
		return m_nCheckImageKey;
	}

	public int getUnCheckImageKey() {
		return m_nUnCheckImageKey;
	}

	// After the Land attributes: number of stars, checked image key, unchecked image key.
	@Override
	public void serialize(final CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false) {
			m_nNumStars = ar.toInt();
			m_nCheckImageKey = ar.toInt();
			m_nUnCheckImageKey = ar.toInt();
		}
	}

	// Also takes the border colour, which LandAttrib.assignCopy leaves out.
	@Override
	public boolean assignCopy(final Attrib value) {
		RatingBarAttrib pSrc = (RatingBarAttrib)value;
		m_nNumStars = pSrc.getNumStars();
		m_nCheckImageKey = pSrc.getCheckImageKey();
		m_nUnCheckImageKey = pSrc.getUnCheckImageKey();
		if (pSrc.getColorBorder() != null) {
			setColorBorder(pSrc.getColorBorder());
		}

		return super.assignCopy(value);
	}
}
