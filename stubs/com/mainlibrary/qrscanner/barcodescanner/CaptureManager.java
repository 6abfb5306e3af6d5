package com.mainlibrary.qrscanner.barcodescanner;

/**
 * Stand-in for the camera scanner library's capture manager: without a camera nothing is decoded
 * here, so the scan settings and the scanning atom are not needed; a scan result reaches the
 * activity as an activity result (IntentIntegrator).
 */

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureManager {

	private final Activity m_objActivity;
	private final DecoratedBarcodeView m_objView;

	public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
		m_objActivity = activity;
		m_objView = barcodeView;
	}

	public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
	}

	public void decode() {
	}

	public void setQrCodeAtom(Object objAtom) {
	}

	/** Stops the preview and finishes the activity. */
	public void closeAndFinish() {
		m_objView.pause();
		m_objActivity.finish();
	}
}
