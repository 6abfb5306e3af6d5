package com.bralador.pqcore.exception;

// Raised when a document archive cannot be read (end of data or a bad value).
public class PQSerializeException extends Exception {

	public PQSerializeException(String strMessage) {
		super(strMessage);
	}
}
