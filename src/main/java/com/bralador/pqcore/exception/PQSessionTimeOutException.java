package com.bralador.pqcore.exception;

// Raised when the login session has expired; the user must log in again.
public class PQSessionTimeOutException extends RuntimeException {
}
