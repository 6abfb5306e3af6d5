/*
 * A view that either scans barcodes with the camera or shows a string as a QR code image,
 * depending on the attribute's function kind: kind 0 embeds a scanner driven by a CaptureManager,
 * and kind 1 draws m_strData through QRCodeHelper into an ImageView. The constructor takes the
 * attribute, document and activity from the atom and sets up the scanner, unless camera permission
 * is still missing. For kind 1, setLandStyle must run before setValue or viewQrImage, since it
 * creates imageView and qrCodeHelper. Scan results arrive through setBarcodeData, which stores the
 * content in m_strData, notifies the document and its scripts, then restarts decoding after three
 * seconds.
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
import android.view.ViewGroup;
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
import com.bralador.pqbos.topsmartatom.QRCode.QRCodeHelper;
import com.bralador.pqbos.topsmartatom.QRCodeAtom;
import com.bralador.pqbos.topsmartatom.QRCodeAttrib;
import com.bralador.pqcore.library.StringLib;
import com.mainlibrary.qrscanner.barcodescanner.CaptureManager;
import com.mainlibrary.qrscanner.barcodescanner.DecoratedBarcodeView;
import com.mainlibrary.qrscanner.google.zxing.android.IntentIntegrator;
import com.mainlibrary.qrscanner.google.zxing.android.IntentResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class QRCodeofAtom extends FrameLayout implements SmartCodeofAtom {

    private QRCodeAtom objAtom = null;
    private LightJDoc objDoc = null;
    private Activity objActivtyCtx = null;
    private QRCodeAttrib objAttrib;
    private ImageView imageView;

    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;

    String m_strData = "";
    QRCodeHelper qrCodeHelper;

    public QRCodeofAtom(Context context, QRCodeAtom objAtom) {

        super(context);

        this.objAtom = objAtom;
        // The atom's attribute must be a QRCodeAttrib, or this cast throws.
        this.objAttrib = (QRCodeAttrib)objAtom.getAttrib();
        this.objDoc = objAtom.getDocument();
        // The activity serves as the context for new views and toasts, and its launching intent
        // configures the capture manager.
        this.objActivtyCtx = (Activity)objDoc.getActivityCtx();

        // Without camera permission the scanner is not set up here, so barcodeScannerView and
        // capture stay null until the grant reaches MapModelActivity and initQRView runs.
        if(objAttrib.getFunctionKind() == 0 && !PermissionLib.CheckPermission(1, ContextApplication.getInstance().getActivityContext())){
            
            PermissionLib.GetPermission(1, ContextApplication.getInstance().getActivityContext());
            return;
        }

        initQRView();
    }

    @Override
    public void setValue(String strdata) {

        m_strData = strdata;
        // imageView exists only after setLandStyle, and a scanner has none. An empty value shows
        // a plain white drawable, which SaveFileImage refuses to save.
        if(StringLib.isEmpty(strdata)){

            ColorDrawable whiteDraw = new ColorDrawable();
            whiteDraw.setColor(Color.WHITE);
            if (imageView != null) imageView.setImageDrawable(whiteDraw);
        } else
            if(objAttrib.getFunctionKind() == 1){

            viewQrImage();
        }
    }

    @Override
    public String GetCodeValue() {

        // Always returns null; the current string is read through getValue.
        return  null;
    }

    @Override

    public String getValue() {

        return  m_strData;
    }

    public ImageView getImageView(){

        return imageView;
    }

    @Override
    public void initQRView() {

        if(objAttrib.getFunctionKind() == 0){

            // Scanner mode inflates the capture layout into this frame and starts decoding from
            // the activity's intent. It links the capture to this atom, runs the document's QR
            // action for the output value and reference variable, and then resumes the camera
            // preview.
            barcodeScannerView = initializeContent();
            capture = new CaptureManager(objActivtyCtx, barcodeScannerView);
            capture.initializeFromIntent(objActivtyCtx.getIntent(), objActivtyCtx.getIntent().getExtras());
            capture.decode();

            capture.setQrCodeAtom(objAtom);
            objDoc.excuteQRCodeAtomAction( objAttrib.getOutputValue(), objAtom.getRefVarName(), -1);
            barcodeScannerView.resume();
            // The early return keeps the border below from being drawn over the scanner.
            return;
        }

        GradientDrawable objDraw = new GradientDrawable();
        // Other kinds get a border one scaled unit wide in the attribute's border color.
        objDraw.setStroke((int)(1 * GraphicLib.s_fScale), objAttrib.getColorBorder().getARGB());
        this.setBackground(objDraw);
    }

    public void setLandStyle(QRCodeAttrib objQRCodeAttrib) {

        this.objAttrib = objQRCodeAttrib;

        // For kinds other than 1 only the attribute is replaced and no image view is built.
        if (objAttrib.getFunctionKind() != 1)
            return;

        imageView = new ImageView(objActivtyCtx);

        LayoutParams objLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        this.addView(imageView, objLP);

        // The input value names a source atom whose value is encoded; if no atom has that name,
        // the text itself is encoded, so an input of "ABC" with no such atom encodes "ABC".
        String strVarName = objAttrib.getInputValue();
        Atom srcAtom = objDoc.getAtomByVarName(strVarName);

        if(srcAtom != null) {

            m_strData = srcAtom.getValue();
        }else{

            m_strData =  (StringLib.isEmpty(strVarName)) ? "" : strVarName;
        }

        qrCodeHelper = new QRCodeHelper( objActivtyCtx, imageView, objAtom);

        viewQrImage();
    }

    public void viewQrImage(){

        // Example: a 400x300 rect at scale 3 gives 1200x900, which is 1,080,000 pixels and over
        // the limit, so the unscaled 400x300 (120,000) is used. A 600x600 rect would exceed it
        // unscaled as well and drop to 547x547, whose 299,209 pixels fit.
        int width = (int) (objAtom.getRect().getWidth() *GraphicLib.s_fScale);
        int height = (int) (objAtom.getRect().getHeight() *GraphicLib.s_fScale);

        //	limit the bitmap size: fall back to the unscaled size, then to a fixed size
        if(width*height>1000*300){

            width = (int) objAtom.getRect().getWidth();
            height = (int) objAtom.getRect().getHeight();

            if(width*height > 1000*300){

                width = 547;
                height = 547;
            }
        }

        qrCodeHelper.GetQRCodeImage(width, height, m_strData);
    }

    protected DecoratedBarcodeView initializeContent() {

        // The layout is attached to this frame, and the scanner view is then looked up inside it
        // by id.
        LayoutInflater.from(objActivtyCtx).inflate(R.layout.zxing_capture, this, true);
        return (DecoratedBarcodeView)findViewById(R.id.zxing_barcode_scanner);
    }

    @Override
    public void SaveFileImage(String strFile){

        Bitmap bitmap = null;
        byte[] buffer = null;

        try {

            // Glide drawables and plain BitmapDrawables yield a bitmap, while the white
            // ColorDrawable set for empty values is rejected. Any exception here, including a
            // failed cast, shows the msg_scan_1 toast and writes nothing.
            if(imageView.getDrawable() instanceof GlideBitmapDrawable) {

                bitmap = ((GlideBitmapDrawable) imageView.getDrawable()).getBitmap();
            }
            else if(imageView.getDrawable() instanceof ColorDrawable){

                throw new Exception();
            }
            else{

                bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            buffer = baos.toByteArray();
            baos.close();

            if(buffer == null || buffer.length <= 0){

                throw new Exception();
            }
        }
        catch (Exception e) {

            Toast.makeText(objActivtyCtx, objActivtyCtx.getText(R.string.msg_scan_1).toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // A write failure shows the same toast as a failed encoding.
        File outfile = new File(strFile);
        try {

            FileLib.writeFile(outfile, buffer);
        }
        catch (IOException e) {

            Toast.makeText(objActivtyCtx, objActivtyCtx.getText(R.string.msg_scan_1).toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setBarcodeData(int requestCode, int resultCode, Intent data){

        QRCodeManager manager = objDoc.getQRCodeManager();
        // Without a QRCodeManager the result is neither stored nor reported, but the delayed
        // restart below still runs.
        if(manager != null){

            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if(result != null) {
                m_strData = result.getContents();
            }

            // The manager sees the raw activity result; scripts then receive the stored content as
            // their only parameter under event 1506. The after-action runs only when
            // executeScriptAction returns an index other than -1.
            manager.updateQRCodeAction(requestCode, resultCode, data);

            String[] sptrParam = { m_strData };

            int nIdxSE = objAtom.getDocument().executeScriptAction(objAtom.getScriptIndex(), 1506, sptrParam, true);

            if(-1 != nIdxSE) {

                objAtom.getDocument().executeScriptAfterAction(objAtom.getScriptIndex(), 1506, sptrParam);
            }
        }

        // After 3000 ms decoding restarts with the same setup as initQRView, so the next code can
        // be scanned. It does nothing if the scanner was never built. The handler is bound to the
        // calling thread's looper.
        Handler delay = new Handler();
        delay.postDelayed(new Runnable() {
            public void run() {

                if(barcodeScannerView != null){

                    capture.initializeFromIntent(objActivtyCtx.getIntent(), objActivtyCtx.getIntent().getExtras());
                    capture.decode();

                    capture.setQrCodeAtom(objAtom);
                    objDoc.excuteQRCodeAtomAction( objAttrib.getOutputValue(), objAtom.getRefVarName(), -1);
                    barcodeScannerView.resume();
                }
            }
        }, 3000);



    }

    @Override
    public void callCapturetoClose() {

        // capture is null until the scanner is initialised.
        if(capture != null)
            capture.closeAndFinish();
    }

    @Override
    public CaptureManager getCaptureManager(){

        return capture;
    }

    @Override
    public DecoratedBarcodeView getCameraPreiview(){

        return barcodeScannerView;
    }

}
