package com.facebook.login;

/** Stand-in for Facebook's result of a granted login. */

import com.facebook.AccessToken;

public class LoginResult {

	private final AccessToken m_objAccessToken;

	public LoginResult(AccessToken objAccessToken) {
		m_objAccessToken = objAccessToken;
	}

	public AccessToken getAccessToken() {
		return m_objAccessToken;
	}
}
