package com.bralador.pqcore.exception;

// Raised when the local database cannot run a query: the reason (the failing step), the message
// of the database and the query.
public class PQLocalDBException extends RuntimeException {

	private final String m_strReason;
	private final String m_strQuery;

	public PQLocalDBException(String strReason, String strMessage, String strQuery) {
		super(strMessage);
		m_strReason = strReason;
		m_strQuery = strQuery;
	}

	public String getReason() {
		return m_strReason;
	}

	public String getQuery() {
		return m_strQuery;
	}
}
