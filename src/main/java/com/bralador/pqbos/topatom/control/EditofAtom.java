package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

// The control of an input atom: an edit field whose text goes to the atom's value on focus loss.
public class EditofAtom extends android.widget.EditText implements TouchControl {

	private final Atom m_objAtom;
	private int m_nPenKey = -1;
	private int m_nBackColor = 0xFFFFFFFF;
	private Integer m_nBorderColor = null;
	private boolean m_bDBInput = true;

	public EditofAtom(Context context, Atom atom) {
		super(context);
		m_objAtom = atom;
		setText(atom.getValue());
		setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean bFocus) {
				if (!bFocus && m_bDBInput) {
					String strText = getText().toString();
					if (!strText.equals(m_objAtom.getValue())) {
						m_objAtom.setValue(strText);
					}
				}
			}
		});
	}

	// Colours and font of the attrib; the background is a box with the border colour, if any.
	public void setLandStyle(Attrib attrib) {
		if (attrib == null) {
			return;
		}
		m_nPenKey = attrib.getPenKey();
		if (attrib instanceof LandAttrib && ((LandAttrib)attrib).getColorBorder() != null) {
			m_nBorderColor = ((LandAttrib)attrib).getColorBorder().getARGB();
		}
		GraphicLib.applyLandStyle(this, attrib);
		updateBackground();
	}

	// Keeps the border: the colour becomes the fill of the box.
	@Override
	public void setBackgroundColor(int nColor) {
		m_nBackColor = nColor;
		updateBackground();
	}

	// Closes the soft keyboard and gives up the focus, so the text goes to the atom.
	@Override
	public void hideSoftInputWindow() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		clearFocus();
	}

	// DB input: the field's text goes to its atom; off while the program sets the value.
	public void setIsDBInput(boolean bDBInput) {
		m_bDBInput = bDBInput;
	}

	public void setPenKey(int nPenKey) {
		m_nPenKey = nPenKey;
	}

	public void setBorderColor(int nARGB) {
		m_nBorderColor = nARGB;
		updateBackground();
	}

	// Stroke width is the pen's width (1 without a pen), scaled.
	private void updateBackground() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(m_nBackColor);
		if (m_nBorderColor != null) {
			int nWidth = 1;
			Attrib attrib = (m_objAtom == null) ? null : m_objAtom.getAttrib();
			ObjectPen pen = (attrib == null) ? null : attrib.getPen(m_nPenKey);
			if (pen != null && pen.getWidth() > 0) {
				nWidth = pen.getWidth();
			}
			drawable.setStroke(Math.max(1, Math.round(nWidth * GraphicLib.s_fScale)), m_nBorderColor);
		}
		setBackground(drawable);
	}
}
