package com.facebook;

/**
 * Stand-in for Facebook's sign-in page: there is no Facebook sign-in service here, so it refuses
 * every login at once and answers its caller with the reason.
 */

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {

	public static final String EXTRA_APPLICATION_ID = "application_id";
	public static final String EXTRA_ERROR = "error";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR,
				"No Facebook sign-in service for app " + getIntent().getStringExtra(EXTRA_APPLICATION_ID)));
		finish();
	}
}
