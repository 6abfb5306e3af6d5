package com.bralador.pqcore.define;

/** Ids of the script events that atoms send through LightJDoc.executeScriptAction. */
public final class EVS_TYPE {

	/** A social login succeeded; the argument is the token. */
	public static final int EVS_A_OAUTH_SUCESSED = 1510;
	/** A social login failed or was cancelled; the argument is the message. */
	public static final int EVS_A_OAUTH_FAILED = 1511;
}
