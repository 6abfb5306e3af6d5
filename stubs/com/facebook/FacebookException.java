package com.facebook;

/** Stand-in for Facebook's error of a login or request. */
public class FacebookException extends RuntimeException {

	public FacebookException(String strMessage) {
		super(strMessage);
	}
}
