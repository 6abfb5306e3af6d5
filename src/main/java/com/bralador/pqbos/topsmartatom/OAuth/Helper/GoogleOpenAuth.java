package com.bralador.pqbos.topsmartatom.OAuth.Helper;

/** Google's sign-in page; it answers with an access token. */
public class GoogleOpenAuth extends BaseOpenAuth
{
	public GoogleOpenAuth()
	{
		super("https://accounts.google.com/o/oauth2/v2/auth", "response_type", "token", "scope", "openid email profile");
	}
}
