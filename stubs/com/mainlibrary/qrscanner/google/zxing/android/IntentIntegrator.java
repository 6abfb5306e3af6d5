package com.mainlibrary.qrscanner.google.zxing.android;

/**
 * Stand-in for the camera scanner library's result parser: a scan result is an activity result
 * with REQUEST_CODE whose intent holds the text in the SCAN_RESULT extra.
 */

import android.app.Activity;
import android.content.Intent;

public class IntentIntegrator {

	public static final int REQUEST_CODE = 0x0000c0de;
	public static final String SCAN_RESULT = "SCAN_RESULT";

	/** null for another request; a result without text when the scan was cancelled. */
	public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != REQUEST_CODE)
			return null;
		if (resultCode == Activity.RESULT_OK && intent != null)
			return new IntentResult(intent.getStringExtra(SCAN_RESULT));
		return new IntentResult(null);
	}
}
