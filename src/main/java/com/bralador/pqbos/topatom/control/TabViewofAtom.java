package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqbos.topatom.TabView;
import com.bralador.pqbos.topatom.TabViewAttrib;
import com.bralador.pqcore.topapp.carrayx.CObArray;

/**
 * View of a TabView atom: its pages (TabPageItem), a body layout per page and the image views of
 * the bodies. Subclasses build the pages' views.
 */
public abstract class TabViewofAtom extends RelativeLayout {

	protected CObArray			m_oaTabPageItems;
	protected RelativeLayout	m_alViewLayout[];
	protected ImageView			imageViewforTabBack[];

	public TabViewofAtom(Context context, TabView objAtom) {
		super(context);
		m_oaTabPageItems = ((TabViewAttrib)objAtom.getAttrib()).getTabPageItems();
	}

	// Back colour and enabled state of the atom.
	public void setLandStyle(LandAttrib attrib) {
		if (attrib.getBackColor() != null) {
			setBackgroundColor(attrib.getBackColor().getRGB());
		}
		setEnabled(!attrib.isDisable());
	}

	/** Index of this TabView's first page in the document's tab lists. */
	public abstract int getCorrectIndex();
}
