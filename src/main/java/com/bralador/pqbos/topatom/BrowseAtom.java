package com.bralador.pqbos.topatom;

import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * Field info of an atom that reads the database: its table ("table" or "table alias", several
 * separated by commas) and the fields it reads, in order. Archive layout: table, field count,
 * then each field.
 */
public class BrowseAtom {

	private String m_strTable = "";
	private String[] m_arFields = new String[0];

	public void serialize(CArchiveX ar) throws PQSerializeException {
		if (ar.isStored() == false) {
			m_strTable = ar.toStringX();
			m_arFields = new String[ar.toInt()];
			for (int i = 0; i < m_arFields.length; i++) {
				m_arFields[i] = ar.toStringX();
			}
		}
	}

	public String getTable() {
		return m_strTable;
	}

	/** The fields as a select list. */
	public String getFieldList() {
		return String.join(", ", m_arFields);
	}
}
