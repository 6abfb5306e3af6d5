package com.facebook;

/** Stand-in for Facebook's access token of a signed-in user. */
public class AccessToken {

	private final String m_strToken;

	public AccessToken(String strToken) {
		m_strToken = strToken;
	}

	public String getToken() {
		return m_strToken;
	}
}
