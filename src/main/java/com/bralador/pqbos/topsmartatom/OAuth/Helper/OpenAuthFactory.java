/*
 * Creates the provider helper for an OAuthKind value: 0, 1, 2, 4 and 5 each map to their own
 * class, and any other value, including 3, returns null.
 */
package com.bralador.pqbos.topsmartatom.OAuth.Helper;

public class OpenAuthFactory
{
	public static BaseOpenAuth CreateOpenAuth( OAuthKind nOAuthKind)
	{
		BaseOpenAuth openAuth = null;
		
		switch( nOAuthKind.value)
		{
		//-------------------------------------------------
		case 0:
			openAuth = new NaverOpenAuth();
			break;

		//-------------------------------------------------
		case 1:
			openAuth = new KakaoOpenAuth();
			break;

		//-------------------------------------------------
		case 2:
			openAuth = new GoogleOpenAuth();
			break;

		case 4:
			openAuth = new TwitterOpenAuth();
			break;

		case 5:
			openAuth = new TwitterOpenAuth2();
			break;
		}
		
		return openAuth;
	}	
}
