/*
 * Builds the sign-in dialog for an OAuthKind around a provider helper the caller has already
 * created, for example through OpenAuthFactory. The helper arrives as a BaseOpenAuth and is
 * downcast to the provider class that the kind implies, so the kind and the helper must match.
 */
package com.bralador.pqbos.topsmartatom.OAuth.Dialog;

import android.content.Context;

import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.BaseOpenAuth;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.GoogleOpenAuth;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.KakaoOpenAuth;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.NaverOpenAuth;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.OAuthKind;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.TwitterOpenAuth;

public class AuthorizationDialogFactory
{
	public static AuthorizationBaseDialog CreateAuthorizationDialog( 
													OAuthKind nOAuthKind, Context context, BaseOpenAuth openauth, Atom objAtom)
	{
		AuthorizationBaseDialog authorizationBaseDialog = null;

		// Kind 5 leaves the result null, and any value not listed, including 0, takes the default
		// branch and is cast to NaverOpenAuth.
		switch( nOAuthKind.value)
		{
		//-------------------------------------------------
		case 1:
			authorizationBaseDialog = new AuthorizationBaseDialog( context, ((KakaoOpenAuth)openauth), objAtom);
			break;

		//-------------------------------------------------
		case 2:
			authorizationBaseDialog = new AuthorizationBaseDialog( context, ((GoogleOpenAuth)openauth), objAtom);
			break;

		case 4:
			authorizationBaseDialog = new AuthorizationBaseDialog( context, ((TwitterOpenAuth)openauth), objAtom);
			break;

		case 5:
			// No dialog for this kind
			break;

		//-------------------------------------------------
		default:
			authorizationBaseDialog = new AuthorizationBaseDialog( context, ((NaverOpenAuth)openauth), objAtom);
			break;
		}
		
		return authorizationBaseDialog;
	}
	
	public void showDialog()
	{
		
	}
}
