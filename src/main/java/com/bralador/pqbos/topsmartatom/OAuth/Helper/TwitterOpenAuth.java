package com.bralador.pqbos.topsmartatom.OAuth.Helper;

/** Twitter's OAuth 2.0 sign-in page; it answers with a code (challenge: the state, plain). */
public class TwitterOpenAuth extends BaseOpenAuth
{
	public TwitterOpenAuth()
	{
		super("https://twitter.com/i/oauth2/authorize", "response_type", "code", "scope", "users.read tweet.read",
				"code_challenge", "{state}", "code_challenge_method", "plain");
	}
}
