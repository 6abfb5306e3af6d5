package com.bralador.pqbos.topatom;

import com.bralador.pqcore.topapp.carrayx.CObArray;

/**
 * A list atom. For a connected search it hands its data to a master Browse, which keeps it as
 * the data of its next search.
 */
public class Browse extends Label {

	protected CObArray m_oaConnectSearchData = new CObArray();

	/**
	 * Appends to oaData one pair {ref variable, value}: from the given atom when there is one,
	 * else this Browse's own.
	 */
	public void getConnectSearchData(CObArray oaData, int nRow, String strRefVal, Atom atom) {
		if (atom != null) {
			oaData.add(new String[] { strRefVal, atom.getValue() });
		} else {
			oaData.add(new String[] { getRefVarName(), getValue() });
		}
	}

	public void setConnectSearchData(CObArray oaData) {
		m_oaConnectSearchData = oaData;
	}

	public CObArray getConnectSearchData() {
		return m_oaConnectSearchData;
	}
}
