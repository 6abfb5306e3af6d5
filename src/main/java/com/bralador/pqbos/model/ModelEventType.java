package com.bralador.pqbos.model;

/** Events that atoms send to the model: ask for a new login, end the wait state. */
public enum ModelEventType {
	LOGIN_AGAIN,
	WAIT_OFF
}
