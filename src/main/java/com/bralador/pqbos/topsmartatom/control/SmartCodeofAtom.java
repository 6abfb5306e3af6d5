/*
 * Declares the calls a code atom makes on its view: getting and setting its value, reaching its
 * image view, and setting up, previewing and closing the camera scanner.
 */
package com.bralador.pqbos.topsmartatom.control;

import android.content.Intent;
import android.widget.ImageView;

import com.mainlibrary.qrscanner.barcodescanner.CaptureManager;
import com.mainlibrary.qrscanner.barcodescanner.DecoratedBarcodeView;

/** The view of a code atom: a code image or a camera scanner. */
public interface SmartCodeofAtom {
    void setValue(String strData);

    String getValue();

    ImageView getImageView();

    void initQRView();

    void SaveFileImage(String strImagePath);

    /**
     * Takes a request code, result code and Intent, in the same order as
     * Activity.onActivityResult.
     */
    void setBarcodeData(int requestCode, int resultCode, Intent data);

    String GetCodeValue();

    void callCapturetoClose();

    CaptureManager getCaptureManager();

    DecoratedBarcodeView getCameraPreiview();
}
