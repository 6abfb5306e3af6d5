package com.bralador.pqbos.topsmartatom.OAuth.Helper;

/** Naver's sign-in page; it answers with a code. */
public class NaverOpenAuth extends BaseOpenAuth
{
	public NaverOpenAuth()
	{
		super("https://nid.naver.com/oauth2.0/authorize", "response_type", "code");
	}
}
