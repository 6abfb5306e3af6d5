package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqbos.topsmartatom.PostalAtom;

// The control of a button atom: a frame holding one Button; a click runs the atom's script (53)
// and, for a postal atom or postal button, opens the address search.
public class ButtonofAtom extends FrameLayout {

	private final Atom m_objAtom;
	private final Button m_wndButton;

	public ButtonofAtom(Context context, Atom atom) {
		super(context);
		m_objAtom = atom;
		m_wndButton = new Button(context);
		m_wndButton.setAllCaps(false);
		addView(m_wndButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_wndButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickScript();
				PostalAtom.showSearchDialog(getContext(), m_objAtom);
			}
		});
	}

	public Button getButtonView() {
		return m_wndButton;
	}

	public String getText() {
		return m_wndButton.getText().toString();
	}

	public void setText(String strText) {
		m_wndButton.setText(strText);
	}

	// Title, back and fore colours and font of the attrib.
	public void setLandStyle(Attrib attrib) {
		if (attrib instanceof LabelAttrib) {
			setText(((LabelAttrib)attrib).getTitle());
		}
		GraphicLib.applyLandStyle(m_wndButton, attrib);
	}

	// The after-action runs unless the action returns -1.
	private void clickScript() {
		LightJDoc doc = m_objAtom.getDocument();
		if (doc == null) {
			return;
		}
		int nRet = doc.executeScriptAction(m_objAtom.getScriptIndex(), 53, null, true);
		if (nRet != -1) {
			doc.executeScriptAfterAction(m_objAtom.getScriptIndex(), 53, null);
		}
	}
}
