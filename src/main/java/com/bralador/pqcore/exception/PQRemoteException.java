package com.bralador.pqcore.exception;

// Raised when a remote data server refuses a request.
public class PQRemoteException extends RuntimeException {
}
