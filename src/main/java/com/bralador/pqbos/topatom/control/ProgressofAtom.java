package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.Progress;
import com.bralador.pqbos.topatom.ProgressAttrib;

// The control of a progress atom: a horizontal bar with the title and percent text on top.
public class ProgressofAtom extends FrameLayout {

	private final Progress m_objAtom;
	private final ProgressBar m_wndProgress;
	private final TextView m_wndText;
	private String m_strTitle = "";
	private String m_strPercent = "";

	public ProgressofAtom(Context context, Progress atom) {
		super(context);
		m_objAtom = atom;
		m_wndProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		m_wndProgress.setIndeterminate(false);
		addView(m_wndProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_wndText = new TextView(context);
		m_wndText.setGravity(Gravity.CENTER);
		addView(m_wndText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public Progress getProgressAtom() {
		return m_objAtom;
	}

	public ProgressBar getProgressView() {
		return m_wndProgress;
	}

	// Range and value of the bar, title, back colour, fore colour (the bar) and font (the text).
	public void setLandStyle(Attrib attrib) {
		if (!(attrib instanceof ProgressAttrib)) {
			return;
		}
		ProgressAttrib progAttrib = (ProgressAttrib)attrib;
		setRange(progAttrib);
		if (progAttrib.getBackColor() != null) {
			setBackgroundColor(progAttrib.getBackColor().getRGB());
		}
		if (progAttrib.getForeColor() != null) {
			m_wndProgress.setProgressTintList(ColorStateList.valueOf(progAttrib.getForeColor().getRGB()));
		}
		int nKey = progAttrib.getFontKey();
		if (nKey > -1) {
			GraphicLib.setFontStyle(m_wndText, progAttrib.getFont(nKey), progAttrib.isDisable());
		}
		updateText();
	}

	// Shows the text as handed, followed by "%", after the title; range, value and title are read
	// again from the atom's attributes.
	public void setPercent(String strPercent) {
		m_strPercent = strPercent;
		setRange((ProgressAttrib)m_objAtom.getAttrib());
		updateText();
	}

	private void setRange(ProgressAttrib progAttrib) {
		// The bar clamps min to max and max to min, so widen first.
		m_wndProgress.setMin(Math.min(progAttrib.getMinValue(), m_wndProgress.getMin()));
		m_wndProgress.setMax(progAttrib.getMaxValue());
		m_wndProgress.setMin(progAttrib.getMinValue());
		m_wndProgress.setProgress(progAttrib.getValue());
		m_strTitle = (progAttrib.getTitle() == null) ? "" : progAttrib.getTitle();
	}

	// The bar needs no place in the rows.
	public void setScrollPosition(int nRow, int nCol) {
	}

	private void updateText() {
		m_wndText.setText(m_strTitle.isEmpty() ? m_strPercent + "%" : m_strTitle + " " + m_strPercent + "%");
	}
}
