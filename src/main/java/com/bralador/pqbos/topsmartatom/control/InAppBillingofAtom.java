package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqbos.topatom.LandAttrib;

// The control of an in-app purchase atom: a button showing the title; a click starts the purchase.
public class InAppBillingofAtom extends TextView {

	private int m_nBackColor = 0xFFE0E0E0;

	public InAppBillingofAtom(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	// Title, colours and font of the attrib.
	public void setLandStyle(Attrib attrib) {
		if (attrib instanceof LabelAttrib) {
			setText(((LabelAttrib)attrib).getTitle());
		}
		if (attrib instanceof LandAttrib && ((LandAttrib)attrib).getBackColor() != null) {
			m_nBackColor = ((LandAttrib)attrib).getBackColor().getRGB();
		}
		GraphicLib.applyLandStyle(this, attrib);
	}

	// A button face in the back colour, its corners rounded to the scaled rectangle's height.
	public void resetBackgroundResource(Rect rect) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(m_nBackColor);
		drawable.setCornerRadius(rect.height() / 4f);
		setBackground(drawable);
	}
}
