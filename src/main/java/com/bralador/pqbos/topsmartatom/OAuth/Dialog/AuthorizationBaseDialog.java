package com.bralador.pqbos.topsmartatom.OAuth.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.BaseOpenAuth;
import com.bralador.pqbos.topsmartatom.OAuth.Service.LoginCallback;
import com.bralador.pqbos.topsmartatom.SNSLoginAtom;
import com.bralador.pqbos.topsmartatom.SNSLoginAttrib;

/**
 * Login dialog: shows the provider's sign-in page for the atom's client id. When the page loads
 * the redirect address, its answer goes to the atom's OAuth events, as a Facebook login's does:
 * success with the access token (or code), failed with the error's description; closing the
 * dialog is a cancel.
 */
public class AuthorizationBaseDialog extends Dialog
{
	private final LoginCallback m_objCallback;

	public AuthorizationBaseDialog(Context context, BaseOpenAuth openauth, Atom objAtom)
	{
		super(context);
		final SNSLoginAttrib attrib = (SNSLoginAttrib)objAtom.getAttrib();
		m_objCallback = new LoginCallback((SNSLoginAtom)objAtom, attrib, objAtom.getDocument());

		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				if (!url.startsWith(attrib.getRedirectURL()))
				{
					return false;
				}
				dismiss();
				onAnswer(Uri.parse(url));
				return true;
			}
		});
		setContentView(webView);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				m_objCallback.onCancel();
			}
		});
		webView.loadUrl(openauth.getAuthorizeUrl(attrib.getClientID(), attrib.getRedirectURL()));
	}

	// A token answer carries its values in the fragment, a code answer in the query.
	private void onAnswer(Uri uri)
	{
		String strFragment = uri.getEncodedFragment();
		Uri values = strFragment != null ? Uri.parse("?" + strFragment) : uri;
		String strToken = values.getQueryParameter("access_token");
		if (strToken == null)
		{
			strToken = values.getQueryParameter("code");
		}
		if (strToken != null)
		{
			m_objCallback.sendResult(true, strToken);
			return;
		}
		String strError = values.getQueryParameter("error_description");
		m_objCallback.sendResult(false, strError != null ? strError : values.getQueryParameter("error"));
	}
}
