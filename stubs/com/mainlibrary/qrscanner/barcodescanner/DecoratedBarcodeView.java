package com.mainlibrary.qrscanner.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the camera scanner library's preview view: there is no camera here, so it shows
 * no picture; it only knows whether its preview runs.
 */
public class DecoratedBarcodeView extends FrameLayout {

	private boolean m_bPreview = false;

	public DecoratedBarcodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts the preview. */
	public void resume() {
		m_bPreview = true;
	}

	/** Stops the preview. */
	public void pause() {
		m_bPreview = false;
	}

	public boolean isPreviewing() {
		return m_bPreview;
	}
}
