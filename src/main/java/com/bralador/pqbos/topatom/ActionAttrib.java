package com.bralador.pqbos.topatom;

import com.bralador.pqbos.topatom.extra.PostalButtonInfo;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/** Attributes of an Action: a Label's, and the postal-button info of a button that opens the address search. */
public class ActionAttrib extends LabelAttrib {

	protected PostalButtonInfo m_PostalButtonInfo = null;

	/** Null for a button without the address search. */
	public PostalButtonInfo getM_PostalButtonInfo() {
		return m_PostalButtonInfo;
	}

	/** After LabelAttrib's fields: postal button (1/0), then when 1 the postal code, address and extra address variable names. */
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false && ar.toBoolean()) {
			m_PostalButtonInfo = new PostalButtonInfo(ar.toStringX(), ar.toStringX(), ar.toStringX());
		}
	}

	@Override
	public boolean assignCopy(Attrib value) {
		m_PostalButtonInfo = ((ActionAttrib) value).m_PostalButtonInfo;
		return super.assignCopy(value);
	}
}
