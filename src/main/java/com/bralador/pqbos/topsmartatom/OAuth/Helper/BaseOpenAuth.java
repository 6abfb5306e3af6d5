package com.bralador.pqbos.topsmartatom.OAuth.Helper;

import android.net.Uri;

import java.util.UUID;

/**
 * Base of the sign-in helpers whose provider page opens in a dialog: builds the address of the
 * provider's sign-in page. The page answers by loading the redirect address with the token (or
 * code), or with the error, as its parameters.
 */
public abstract class BaseOpenAuth
{
	private final String m_strAuthorizeURL;
	private final String[] m_arParameters;

	/** arParameters: the provider's own parameters, as name and value pairs. */
	protected BaseOpenAuth(String strAuthorizeURL, String... arParameters)
	{
		m_strAuthorizeURL = strAuthorizeURL;
		m_arParameters = arParameters;
	}

	public String getAuthorizeUrl(String strClientID, String strRedirectURL)
	{
		String strState = UUID.randomUUID().toString();
		Uri.Builder builder = Uri.parse(m_strAuthorizeURL).buildUpon()
				.appendQueryParameter("client_id", strClientID)
				.appendQueryParameter("redirect_uri", strRedirectURL)
				.appendQueryParameter("state", strState);
		for (int i = 0; i + 1 < m_arParameters.length; i += 2)
			builder.appendQueryParameter(m_arParameters[i], m_arParameters[i + 1].replace("{state}", strState));
		return builder.build().toString();
	}
}
