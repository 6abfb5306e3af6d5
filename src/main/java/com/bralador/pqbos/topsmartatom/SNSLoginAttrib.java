package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

// Attributes of a social login atom: the provider (OAuthKind), the client registered with it,
// and the variable names of the atoms that receive the profile values.
public class SNSLoginAttrib extends LabelAttrib {

	protected int m_nOAuthKind = 0;
	protected String m_strClientID = "";
	protected String m_strClientSecret = "";
	protected String m_strRedirectURL = "";
	protected String m_strProfileID = "";
	protected String m_strProfileName = "";
	protected String m_strProfileNickname = "";
	protected String m_strProfileEMail = "";
	protected String m_strProfileImageURL = "";

	public int getOAuthKind() {
		return m_nOAuthKind;
	}

	// Facebook: the application id.
	public String getClientID() {
		return m_strClientID;
	}

	// Facebook: the client token.
	public String getClientSecret() {
		return m_strClientSecret;
	}

	// Where the provider's sign-in page sends its answer.
	public String getRedirectURL() {
		return m_strRedirectURL;
	}

	public String getProfileID() {
		return m_strProfileID;
	}

	public String getProfileName() {
		return m_strProfileName;
	}

	public String getProfileNickname() {
		return m_strProfileNickname;
	}

	public String getProfileEMail() {
		return m_strProfileEMail;
	}

	public String getProfileImageURL() {
		return m_strProfileImageURL;
	}

	// After the Label attributes: kind, client id, client secret, redirect URL, then the variable
	// names for ID, name, nickname, e-mail and image URL.
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false) {
			m_nOAuthKind = ar.toInt();
			m_strClientID = ar.toStringX();
			m_strClientSecret = ar.toStringX();
			m_strRedirectURL = ar.toStringX();
			m_strProfileID = ar.toStringX();
			m_strProfileName = ar.toStringX();
			m_strProfileNickname = ar.toStringX();
			m_strProfileEMail = ar.toStringX();
			m_strProfileImageURL = ar.toStringX();
		}
	}
}
