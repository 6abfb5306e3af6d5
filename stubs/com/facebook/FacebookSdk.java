package com.facebook;

import android.content.Context;

/** Stand-in for Facebook's SDK set-up: keeps the application id and client token for the login. */
public final class FacebookSdk {

	private static String s_strApplicationId;
	private static String s_strClientToken;

	public static void setApplicationId(String strApplicationId) {
		s_strApplicationId = strApplicationId;
	}

	public static void setClientToken(String strClientToken) {
		s_strClientToken = strClientToken;
	}

	public static String getApplicationId() {
		return s_strApplicationId;
	}

	/** There is no Facebook service here to reach, so nothing but the settings is kept. */
	@Deprecated
	public static void sdkInitialize(Context context) {
	}
}
