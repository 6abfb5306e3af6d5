package com.facebook;

/** Stand-in for Facebook's SDK set-up: keeps the application id for the login. */

import android.content.Context;

public final class FacebookSdk {

	private static String s_strApplicationId;

	public static void setApplicationId(String strApplicationId) {
		s_strApplicationId = strApplicationId;
	}

	/** The client token is for Facebook's service, which is not here. */
	public static void setClientToken(String strClientToken) {
	}

	public static String getApplicationId() {
		return s_strApplicationId;
	}

	/** There is no Facebook service here to reach, so nothing but the application id is kept. */
	@Deprecated
	public static void sdkInitialize(Context context) {
	}
}
