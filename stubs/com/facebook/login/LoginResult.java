package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for Facebook's result of a granted login. */
public class LoginResult {

	private final AccessToken m_objAccessToken;

	public LoginResult(AccessToken objAccessToken) {
		m_objAccessToken = objAccessToken;
	}

	public AccessToken getAccessToken() {
		return m_objAccessToken;
	}
}
