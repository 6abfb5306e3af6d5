package com.bralador.pqbos.topsmartatom.OAuth.Helper;

/** Kakao's sign-in page; it answers with a code. */
public class KakaoOpenAuth extends BaseOpenAuth
{
	public KakaoOpenAuth()
	{
		super("https://kauth.kakao.com/oauth/authorize", "response_type", "code");
	}
}
