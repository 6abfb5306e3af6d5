package com.bralador.pqbos.topatom.extra;

// Postal-button info of an Action: the variable names of the atoms the address search fills.
public class PostalButtonInfo {

	private final String m_strPostalCode;
	private final String m_strAddress;
	private final String m_strExtraAddress;

	public PostalButtonInfo(String strPostalCode, String strAddress, String strExtraAddress) {
		m_strPostalCode = strPostalCode;
		m_strAddress = strAddress;
		m_strExtraAddress = strExtraAddress;
	}

	public String getPostalCode() {
		return m_strPostalCode;
	}

	public String getAddress() {
		return m_strAddress;
	}

	public String getExtraAddress() {
		return m_strExtraAddress;
	}
}
