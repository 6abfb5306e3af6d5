package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topatom.Land;
import com.bralador.pqbos.topsmartatom.control.RatingBarofAtom;

// Rating bar atom: a row of stars whose value is the number of stars chosen.
public class RatingBarAtom extends Land {

	@Override
	protected View createControl(Context context) {
		return newRatingBar(context);
	}

	@Override
	protected View createControl(Context context, int nRow, int nCol) {
		return newRatingBar(context);
	}

	private RatingBarofAtom newRatingBar(Context context) {
		RatingBarofAtom wndRating = new RatingBarofAtom(context);
		wndRating.setLandStyle((RatingBarAttrib)m_pAttrib);
		wndRating.setValue(toStarValue(getValue()));
		return wndRating;
	}

	// The view cannot hold null; no value means no star.
	private static String toStarValue(String strValue) {
		return (strValue == null || strValue.isEmpty()) ? "0" : strValue;
	}

	@Override
	public void setValue(String strValue) {
		super.setValue(strValue);
		View wndView = getAtomView();
		if (wndView instanceof RatingBarofAtom) {
			((RatingBarofAtom)wndView).setValue(toStarValue(strValue));
		}
	}
}
