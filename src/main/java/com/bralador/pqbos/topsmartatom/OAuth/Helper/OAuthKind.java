package com.bralador.pqbos.topsmartatom.OAuth.Helper;

/**
 * The sign-in provider of a login atom: 0 Naver, 1 Kakao, 2 Google, 3 Facebook (its own button,
 * no helper), 4 Twitter, 5 Twitter without a dialog.
 */
public class OAuthKind
{
	public static final int FACEBOOK = 3;

	public final int value;

	public OAuthKind(int nValue)
	{
		value = nValue;
	}
}
