package com.bralador.pqcore.exception;

// Raised when a remote data server refuses a request; the message tells why.
public class PQRemoteException extends RuntimeException {

	public PQRemoteException(String strMessage) {
		super(strMessage);
	}
}
