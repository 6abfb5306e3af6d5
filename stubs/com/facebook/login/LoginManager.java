package com.facebook.login;

/**
 * Stand-in for Facebook's LoginManager: a login opens the sign-in page (FacebookActivity) for a
 * result; the activity hands that result to its CallbackManager, which passes it here to the
 * registered callback: an error when the page gave one, else a cancel. The page grants no login.
 */

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

	/** Request code of a login, Facebook's own. */
	public static final int LOGIN_REQUEST_CODE = 0xface;

	private static LoginManager s_objInstance;

	public static LoginManager getInstance() {
		if (s_objInstance == null)
			s_objInstance = new LoginManager();
		return s_objInstance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(activity, FacebookActivity.class)
				.putExtra(FacebookActivity.EXTRA_APPLICATION_ID, FacebookSdk.getApplicationId())
				.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				String strError = data != null ? data.getStringExtra(FacebookActivity.EXTRA_ERROR) : null;
				if (strError != null)
					callback.onError(new FacebookException(strError));
				else
					callback.onCancel();
			}
		});
	}
}
