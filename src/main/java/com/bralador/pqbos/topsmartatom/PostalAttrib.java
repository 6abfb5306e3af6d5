package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/** Attributes of a postal atom: a Label's, and the variable names of the atoms the address search fills. */
public class PostalAttrib extends LabelAttrib {

	protected String m_strPostalCode = "";
	protected String m_strAddress = "";
	protected String m_strExtraAddress = "";

	public String getPostalCode() {
		return m_strPostalCode;
	}

	public String getAddress() {
		return m_strAddress;
	}

	public String getExtraAddress() {
		return m_strExtraAddress;
	}

	/** After LabelAttrib's fields: the postal code, address and extra address variable names. */
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false) {
			m_strPostalCode = ar.toStringX();
			m_strAddress = ar.toStringX();
			m_strExtraAddress = ar.toStringX();
		}
	}

	@Override
	public boolean assignCopy(Attrib value) {
		PostalAttrib pSrc = (PostalAttrib) value;
		m_strPostalCode = pSrc.m_strPostalCode;
		m_strAddress = pSrc.m_strAddress;
		m_strExtraAddress = pSrc.m_strExtraAddress;
		return super.assignCopy(value);
	}
}
