/*
 * Holds a Label's title and image path, read from the archive after the LandAttrib fields and
 * carried over to another LabelAttrib by assignCopy.
 */
package com.bralador.pqbos.topatom;

import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/** Attributes of a Label: its title and image path. */
public class LabelAttrib extends LandAttrib {

	protected String m_strTitle = "";
	protected String m_strImagePath = "";

	public String getTitle() {
		return m_strTitle;
	}

	public String getImagePath() {
		return m_strImagePath;
	}

	public void setImagePath(String strImagePath) {
		m_strImagePath = strImagePath;
	}

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false) {
			m_strTitle = ar.toStringX();
			m_strImagePath = ar.toStringX();
		}
	}

	@Override
	public boolean assignCopy(Attrib value) {
		// The source must be a LabelAttrib; its own fields are copied before super copies the
		// LandAttrib ones and gives the result.
		LabelAttrib pSrc = (LabelAttrib) value;
		m_strTitle = pSrc.m_strTitle;
		m_strImagePath = pSrc.m_strImagePath;
		return super.assignCopy(value);
	}
}
