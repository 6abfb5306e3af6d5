/*
 * Hosts a barcode atom as either a live scanner or a rendered code image, depending on the
 * attribute's function kind: 0 scans, and 1 displays. For kind 0, the constructor checks
 * permission 1 and, if it is granted, initQRView inflates the scanner layout and starts a
 * CaptureManager bound to the atom. Scan results arrive through setBarcodeData, which stores the
 * text, runs the atom's script and restarts decoding three seconds later. For kind 1, setLandStyle
 * adds an ImageView, resolves the initial text and has BarCodeHelper render it; setValue
 * re-renders and SaveFileImage writes the shown bitmap as a PNG file.
 */
package com.bralador.pqbos.topsmartatom.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.model.QRCodeManager;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqbos.topsmartatom.BarCodeAtom;
import com.bralador.pqbos.topsmartatom.BarCodeAttrib;
import com.bralador.pqbos.topsmartatom.QRCode.BarCodeHelper;
import com.bralador.pqcore.library.StringLib;
import com.mainlibrary.qrscanner.barcodescanner.CaptureManager;
import com.mainlibrary.qrscanner.barcodescanner.DecoratedBarcodeView;
import com.mainlibrary.qrscanner.google.zxing.android.IntentIntegrator;
import com.mainlibrary.qrscanner.google.zxing.android.IntentResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

//***************************************************************************
public class BarCodeofAtom extends FrameLayout implements SmartCodeofAtom {

    /**
     * Current text of the atom: the last scan result in scanner mode, or the text being rendered
     * in display mode.
     */
    String m_strData = "";

    // Property
    private BarCodeAtom objAtom = null;
    private BarCodeAttrib objAttrib = null;
    private LightJDoc objDoc = null;
    private Activity objActivtyCtx = null;

    /**
     * Created only by setLandStyle with function kind 1, so it stays null for a scanner.
     */
    private ImageView imageView;

    // Code
    private DecoratedBarcodeView barcodeScannerView; // 바코드 뷰
    private CaptureManager capture; // 캡쳐 매니저

    /**
     * Also created only in setLandStyle for kind 1, and viewQrImage relies on it being set.
     */
    BarCodeHelper barCodeHelper;


    //***************************************************************************
    public BarCodeofAtom(Context activityContext, BarCodeAtom atom) {
        super(activityContext);

        objAtom = atom;

        objAttrib = (BarCodeAttrib) objAtom.getAttrib();

        objDoc = objAtom.getDocument();

        // root context
        objActivtyCtx = (Activity) objDoc.getActivityCtx();


        // QR 읽기
        if (objAttrib.getFunctionKind() == 0) {

            // Without permission the scanner is not built here; the constructor returns after
            // requesting it, so capture and barcodeScannerView stay null until initQRView is
            // called again.
            if (!PermissionLib.CheckPermission(1, ContextApplication.getInstance().getActivityContext())) {
                PermissionLib.GetPermission(1, ContextApplication.getInstance().getActivityContext());
                return;
            }

            initQRView();

        } else {

            // Any kind other than 0 gets a one-pixel border scaled by GraphicLib.s_fScale in place
            // of a scanner.
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) (GraphicLib.s_fScale * 1), objAttrib.getColorBorder().getARGB());
            this.setBackground(border);
        }

    }


    @Override
    public void setValue(String strData) {
        m_strData = strData;

        // imageView exists only after setLandStyle ran with function kind 1; a scanner has none.
        // An empty value shows a plain white drawable, which SaveFileImage treats as having
        // nothing to save.
        if (StringLib.isEmpty(strData)) {
            ColorDrawable whiteDraw = new ColorDrawable();
            whiteDraw.setColor(Color.WHITE);

            if (imageView != null) imageView.setImageDrawable(whiteDraw);

        }
        else {
            if(objAttrib.getFunctionKind() == 1){
                viewQrImage();
            }
        }
    }

    @Override
    public String getValue() {
        return m_strData;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }


    @Override
    public void initQRView() {

        // The order matters: the scanner view must be inflated before the CaptureManager can wrap
        // it, and the camera is resumed only after decoding and the atom binding are set up.
        if(objAttrib.getFunctionKind() == 0){
            barcodeScannerView = initializeContent();
            capture = new CaptureManager(objActivtyCtx, barcodeScannerView);
            // Capture settings are read from the hosting activity's launch intent and its extras.
            capture.initializeFromIntent(objActivtyCtx.getIntent(), objActivtyCtx.getIntent().getExtras());
            capture.decode();
            capture.setQrCodeAtom(objAtom);
            // The -1 is passed to the document as it stands.
            objDoc.excuteQRCodeAtomAction(objAttrib.getOutputValue(), objAtom.getRefVarName(), -1);
            barcodeScannerView.resume();
        } else {

            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) (GraphicLib.s_fScale * 1), objAttrib.getColorBorder().getARGB());
            this.setBackground(border);
        }

    }


    public void setLandStyle(BarCodeAttrib attrib){

        // Replaces the attribute given at construction, so the function kind tested below and
        // later by setValue comes from this one.
        objAttrib = attrib;

        if(objAttrib.getFunctionKind() == 1){

            // ImageView
            imageView = new ImageView(objActivtyCtx);

            // The image fills the whole frame, so its size follows this view's layout.
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,            // This view will match the parent
                    LayoutParams.MATCH_PARENT);

            addView(imageView, params);

            // set value
            String strVarName = objAttrib.getInputValue();

            // id 의값을 가져와서 데이터값을 셋팅한다.
            Atom inputValueAtom = objDoc.getAtomByVarName(strVarName);
            // The input value is first tried as the name of another atom; if no such atom exists,
            // the string itself becomes the data. For example, an input of "ABC" with no atom
            // named ABC renders ABC, and an empty input renders nothing.
            if (inputValueAtom != null) {
                m_strData = inputValueAtom.getValue();
            } else {

                if (StringLib.isEmpty(strVarName)) {
                    m_strData = "";
                } else {
                    m_strData = strVarName;
                }
            }

            // The helper draws into imageView for the selected barcode type, and viewQrImage then
            // renders the resolved m_strData.
            barCodeHelper = new BarCodeHelper(objActivtyCtx, imageView, objAtom);
            barCodeHelper.setBarcodeType(objAttrib.getBarCodeType());

            viewQrImage();
        }

    }


    // create qr image
    //***************************************************************************
    public void viewQrImage() {

        // The type is passed again on each render, so a type changed through the attribute takes
        // effect here.
        barCodeHelper.GetBarCodeImage(objAttrib.getBarCodeType(), m_strData);

    }
    //***************************************************************************


    // QR 코드 읽기
    protected DecoratedBarcodeView initializeContent() {
        // Attaches the scanner layout directly to this frame, which makes the scanner view
        // findable by id right afterwards.
        LayoutInflater.from(objActivtyCtx).inflate(R.layout.zxing_capture, this, true);
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }


    @Override
    public void SaveFileImage(String strImagePath) {

        byte[] byteImage;
        try {
            Bitmap bm = null;
            // A Glide drawable and a plain BitmapDrawable both give a bitmap. The white
            // ColorDrawable that setValue shows for empty data means there is nothing to save.
            if (imageView.getDrawable() instanceof GlideBitmapDrawable) {
                GlideBitmapDrawable imageviewdrawable = (GlideBitmapDrawable) imageView.getDrawable();
                bm = imageviewdrawable.getBitmap();
            } else if (imageView.getDrawable() instanceof ColorDrawable) {

                throw new Exception();

            } else {

                // Any other drawable type makes this cast fail, and a null imageView fails on the
                // first getDrawable call. Either way the catch below shows the toast, and no file
                // is written.
                BitmapDrawable imageviewdrawable = (BitmapDrawable) imageView.getDrawable();
                bm = imageviewdrawable.getBitmap();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byteImage = baos.toByteArray();
            baos.close();

            // An empty byte array is treated like any other failure, so no empty file is created.
            if (byteImage == null || byteImage.length <= 0) {
                throw new Exception();
            }

        } catch (Exception e) {
            Toast.makeText(objActivtyCtx, objActivtyCtx.getText(R.string.msg_scan_1).toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Writing happens only once encoding has succeeded; a write error shows the same message
        // as an encoding error.
        File file = new File(strImagePath);
        try {
            FileLib.writeFile(file, byteImage);
        } catch (IOException e) {
            Toast.makeText(objActivtyCtx, objActivtyCtx.getText(R.string.msg_scan_1).toString(), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void setBarcodeData(int requestCode, int resultCode, Intent data) {

            // Without a QR code manager, the result is neither parsed nor passed to the script,
            // but the delayed restart below still runs.
            QRCodeManager qrCodeManager = objDoc.getQRCodeManager();
            if (qrCodeManager != null) {

                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                // If the result cannot be parsed, m_strData keeps its previous value, and that
                // earlier value is what gets passed to the script.
                if (result != null) m_strData = result.getContents();

                qrCodeManager.updateQRCodeAction(requestCode, resultCode, data);
                String[] STRValueList = {m_strData};
                // The after-action runs only when executeScriptAction does not return -1, and both
                // calls receive the same single-element value list.
                if (-1 != objAtom.getDocument().executeScriptAction(objAtom.getScriptIndex(), 1506, STRValueList, true) ) {
                    objAtom.getDocument().executeScriptAfterAction(objAtom.getScriptIndex(), 1506, STRValueList);
                }
            }

            // The restart waits three seconds, which delays the next decode after a result.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A non-null scanner view means initQRView has run, so capture is also set;
                    // this repeats its start-up steps to resume scanning.
                    if (barcodeScannerView != null){ // 카메라 화면 열고 있는 중

                        capture.initializeFromIntent(objActivtyCtx.getIntent(), objActivtyCtx.getIntent().getExtras());
                        capture.decode();
                        capture.setQrCodeAtom(objAtom);
                        objDoc.excuteQRCodeAtomAction(objAttrib.getOutputValue(), objAtom.getRefVarName(), -1);
                        barcodeScannerView.resume();
                    }

                }
            }, 3000);
    }

    @Override
    public String GetCodeValue() {
        // This always returns null; the scanned or rendered text is available through getValue.
        return null;
    }

    // QR 코드

    @Override
    public void callCapturetoClose() {
        // Null until the scanner has been initialised, so calling this in display mode or before
        // permission is granted does nothing.
        if (capture != null) {
            capture.closeAndFinish();
        }
    }

    @Override
    public CaptureManager getCaptureManager() {
        return capture;
    }

    @Override
    public DecoratedBarcodeView getCameraPreiview() {
        return barcodeScannerView;
    }
}
