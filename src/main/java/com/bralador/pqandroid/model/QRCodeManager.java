package com.bralador.pqandroid.model;

import android.content.Intent;

import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.toplight.LightJDoc;
import com.mainlibrary.qrscanner.google.zxing.android.IntentIntegrator;
import com.mainlibrary.qrscanner.google.zxing.android.IntentResult;

/** Where scanned text goes: the output atom that the scanner set up last names. */
public class QRCodeManager {

	private final LightJDoc m_objDoc;
	private String m_strOutputVar = "";

	public QRCodeManager(LightJDoc objDoc) {
		m_objDoc = objDoc;
	}

	public void setOutputVar(String strOutputVar) {
		m_strOutputVar = strOutputVar;
	}

	/** Puts the text of a scan result into the output atom; anything else changes nothing. */
	public void updateQRCodeAction(int requestCode, int resultCode, Intent data) {
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (result == null || result.getContents() == null)
			return;
		Atom atom = m_objDoc.getAtomByVarName(m_strOutputVar);
		if (atom != null)
			atom.setValue(result.getContents());
	}
}
