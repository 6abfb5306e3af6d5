package com.bralador.pqandroid.model.gmap;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.extra.MultiList;
import com.bralador.pqbos.toplight.LightDMTView;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqbos.topsmartatom.InAppBillingAtom;
import com.bralador.pqbos.topsmartatom.SmartCodeAtomCore;
import com.bralador.pqbos.topsmartatom.SmartCodeAttrib;
import com.facebook.CallbackManager;
import com.bralador.pqbos.topsmartatom.control.SmartCodeofAtom;
import com.mainlibrary.qrscanner.google.zxing.android.IntentIntegrator;

import java.io.File;

/**
 * The launcher: opens the document file named by the intent's "document" extra, lays the atoms
 * of its first view out at their rectangles, scaled to the screen width, and runs each atom's
 * DirectExecute.
 */
public class MapModelActivity extends Activity {

	public static final String EXTRA_DOCUMENT = "document";

	private LightJDoc m_objDoc;
	private CallbackManager m_objFaceCallbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scrollView = new ScrollView(this);
		FrameLayout layout = new FrameLayout(this);
		scrollView.addView(layout);
		setContentView(scrollView);
		try {
			m_objDoc = new LightJDoc(this);
			m_objDoc.load(new File(getIntent().getStringExtra(EXTRA_DOCUMENT)));
			LightDMTView view = m_objDoc.getFirstView();
			float fScale = getResources().getDisplayMetrics().widthPixels / (float) view.getWidth();
			GraphicLib.setScale(fScale, fScale);
			MultiList atoms = view.getAtomList();
			for (int i = 0; i < atoms.getCount(); i++) {
				Atom atom = (Atom) atoms.get(i);
				if (atom.getScrollAtom() == null)
					atom.createAtom(this, layout);
			}
			for (int i = 0; i < atoms.getCount(); i++) {
				if (((Atom) atoms.get(i)).getScrollAtom() == null)
					((Atom) atoms.get(i)).DirectExecute(0);
			}
		} catch (Exception e) {
			Log.e("MapModelActivity", "cannot open the document", e);
			TextView message = new TextView(this);
			message.setText(String.valueOf(e.getMessage()));
			layout.addView(message);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (m_objFaceCallbackManager != null) {
			m_objFaceCallbackManager.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == IntentIntegrator.REQUEST_CODE)
			onScanResult(requestCode, resultCode, data);
		// 1002: a purchase; the atom named by "atomVar" takes the result.
		if (requestCode == 1002 && data != null) {
			Atom atom = m_objDoc.getAtomByVarName(data.getStringExtra("atomVar"));
			if (atom instanceof InAppBillingAtom)
				((InAppBillingAtom) atom).setPurchaseResult(resultCode, data);
		}
	}

	// A granted camera permission sets up the scanners, which went without it.
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 1: the camera (PermissionLib's kind).
		if (requestCode != 1 || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
			return;
		MultiList atoms = m_objDoc.getFirstView().getAtomList();
		for (int i = 0; i < atoms.getCount(); i++) {
			Atom atom = (Atom) atoms.get(i);
			if (atom instanceof SmartCodeAtomCore && ((SmartCodeAttrib) atom.getAttrib()).getFunctionKind() == 0)
				((SmartCodeAtomCore) atom).initiateQRView();
		}
	}

	public LightJDoc getDocument() {
		return m_objDoc;
	}

	/** The Facebook login's manager; it gets this activity's results. */
	public void setFaceCallbackManager(CallbackManager objCallbackManager) {
		m_objFaceCallbackManager = objCallbackManager;
	}

	// A scan result goes to each code view that scans (has a capture manager).
	private void onScanResult(int requestCode, int resultCode, Intent data) {
		MultiList atoms = m_objDoc.getFirstView().getAtomList();
		for (int i = 0; i < atoms.getCount(); i++) {
			View view = ((Atom) atoms.get(i)).getAtomView();
			if (view instanceof SmartCodeofAtom && ((SmartCodeofAtom) view).getCaptureManager() != null)
				((SmartCodeofAtom) view).setBarcodeData(requestCode, resultCode, data);
		}
	}
}
