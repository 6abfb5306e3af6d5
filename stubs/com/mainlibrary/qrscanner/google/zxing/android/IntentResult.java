package com.mainlibrary.qrscanner.google.zxing.android;

/** Stand-in for the camera scanner library's scan result: the scanned text. */
public class IntentResult {

	private final String m_strContents;

	IntentResult(String strContents) {
		m_strContents = strContents;
	}

	/** The scanned text; null when the scan was cancelled. */
	public String getContents() {
		return m_strContents;
	}
}
