package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.bralador.pqbos.topatom.ProgressAttrib;
import com.bralador.pqbos.topatom.VerticalProgress;

// The control of a vertical progress atom: the bar fills from the bottom up, drawn here.
public class VerticalProgressofAtom extends ProgressofAtom {

	private final Paint m_paintFill = new Paint();

	public VerticalProgressofAtom(Context context, VerticalProgress atom) {
		super(context, atom);
		// The horizontal bar keeps the range and value; only the fill below is shown.
		getProgressView().setVisibility(View.INVISIBLE);
		m_paintFill.setStyle(Paint.Style.FILL);
		m_paintFill.setColor(0xFF3F51B5);
		setWillNotDraw(false);
	}

	// Re-reads the value from the atom's attributes and redraws.
	public void setProgress() {
		ProgressAttrib attrib = (ProgressAttrib)getProgressAtom().getAttrib();
		if (attrib != null) {
			getProgressView().setProgress(attrib.getValue());
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ProgressAttrib attrib = (ProgressAttrib)getProgressAtom().getAttrib();
		if (attrib == null || attrib.getMaxValue() <= attrib.getMinValue()) {
			return;
		}
		if (attrib.getForeColor() != null) {
			m_paintFill.setColor(attrib.getForeColor().getRGB());
		}
		float fRatio = (attrib.getValue() - attrib.getMinValue()) / (float)(attrib.getMaxValue() - attrib.getMinValue());
		fRatio = Math.max(0f, Math.min(1f, fRatio));
		canvas.drawRect(0, getHeight() * (1f - fRatio), getWidth(), getHeight(), m_paintFill);
	}
}
