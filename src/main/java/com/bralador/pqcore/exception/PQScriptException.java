package com.bralador.pqcore.exception;

// Raised by script property and action calls that cannot be carried out.
public class PQScriptException extends Exception {
}
