package com.bralador.pqcore.exception;

// Raised when the data service cannot be reached.
public class PQDataServiceException extends RuntimeException {
}
