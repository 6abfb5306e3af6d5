package com.mainlibrary.qrscanner.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the camera scanner library's capture manager: it keeps the scan settings, the atom
 * that scans and whether it decodes. Without a camera nothing is decoded here; a scan result
 * reaches the activity as an activity result (IntentIntegrator).
 */
public class CaptureManager {

	private final Activity m_objActivity;
	private final DecoratedBarcodeView m_objView;
	private Bundle m_objSettings = null;
	private Object m_objAtom = null;
	private boolean m_bDecoding = false;

	public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
		m_objActivity = activity;
		m_objView = barcodeView;
	}

	/** Takes the scan settings from the intent's extras, or else from the saved state. */
	public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
		m_objSettings = intent != null && intent.getExtras() != null ? intent.getExtras() : savedInstanceState;
	}

	public void decode() {
		m_bDecoding = true;
	}

	public void setQrCodeAtom(Object objAtom) {
		m_objAtom = objAtom;
	}

	/** Stops decoding and the preview and finishes the activity. */
	public void closeAndFinish() {
		m_bDecoding = false;
		m_objView.pause();
		m_objActivity.finish();
	}
}
