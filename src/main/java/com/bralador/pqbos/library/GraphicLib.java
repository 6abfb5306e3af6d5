package com.bralador.pqbos.library;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.gdi.ObjectFont;

// Scaling from document units to screen pixels, and font and colour styling of text views.
public class GraphicLib {

	public static float s_fScale = 1f;
	public static float s_fScaleX = 1f;
	public static float s_fScaleY = 1f;

	public static void setScale(float fScaleX, float fScaleY) {
		s_fScaleX = fScaleX;
		s_fScaleY = fScaleY;
		s_fScale = Math.min(fScaleX, fScaleY);
	}

	// The rectangle in screen pixels.
	public static Rect getScaleRect(Rectangle r) {
		return new Rect(Math.round(r.getX() * s_fScaleX), Math.round(r.getY() * s_fScaleY),
				Math.round((r.getX() + r.getWidth()) * s_fScaleX), Math.round((r.getY() + r.getHeight()) * s_fScaleY));
	}

	public static void setFontStyle(TextView v, ObjectFont objFont) {
		setFontStyle(v, objFont, false);
	}

	// Typeface, pixel size (scaled) and text colour of the font; a disabled view gets its text
	// colour at half alpha.
	public static void setFontStyle(TextView v, ObjectFont objFont, boolean bDisable) {
		if (v == null || objFont == null) {
			return;
		}
		Font font = objFont.getFont();
		if (font != null) {
			v.setTypeface(Typeface.create(font.getName(), font.getStyle() & Typeface.BOLD_ITALIC));
			v.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.getSize() * s_fScaleY);
		}
		Color color = objFont.getColor();
		if (color != null) {
			int nColor = color.getRGB();
			if (bDisable) {
				nColor = (nColor & 0x00FFFFFF) | ((((nColor >>> 24) & 0xFF) / 2) << 24);
			}
			v.setTextColor(nColor);
		}
	}

	// Shared by the atom controls: back and fore colours of a LandAttrib, then the attrib's font
	// (whose colour wins over the fore colour), and the enabled state.
	public static void applyLandStyle(TextView v, Attrib attrib) {
		if (v == null || attrib == null) {
			return;
		}
		if (attrib instanceof LandAttrib) {
			LandAttrib landAttrib = (LandAttrib)attrib;
			if (landAttrib.getBackColor() != null) {
				v.setBackgroundColor(landAttrib.getBackColor().getRGB());
			}
			if (landAttrib.getForeColor() != null) {
				v.setTextColor(landAttrib.getForeColor().getRGB());
			}
		}
		int nKey = attrib.getFontKey();
		if (nKey > -1) {
			setFontStyle(v, attrib.getFont(nKey), attrib.isDisable());
		}
		v.setEnabled(!attrib.isDisable());
	}
}
