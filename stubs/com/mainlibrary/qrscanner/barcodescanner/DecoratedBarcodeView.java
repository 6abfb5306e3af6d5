package com.mainlibrary.qrscanner.barcodescanner;

/**
 * Stand-in for the camera scanner library's preview view: there is no camera here, so it shows
 * no picture and its preview has nothing to start or stop.
 */

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DecoratedBarcodeView extends FrameLayout {

	public DecoratedBarcodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts the preview (no camera: nothing to start). */
	public void resume() {
	}

	/** Stops the preview (no camera: nothing to stop). */
	public void pause() {
	}
}
