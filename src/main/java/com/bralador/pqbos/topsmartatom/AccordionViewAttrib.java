package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.TabViewAttrib;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/** Attributes of an AccordionView: header height, margin between headers, auto collapse. */
public class AccordionViewAttrib extends TabViewAttrib {

	protected int		m_nTabHeight;
	protected int		m_nTabMargin;
	protected boolean	m_bAutoCollapsed;

	public int getTabHeight() {
		return m_nTabHeight;
	}

	public int getTabMargin() {
		return m_nTabMargin;
	}

	// true: opening a page closes the page opened before.
	public boolean isAutoCollapsed() {
		return m_bAutoCollapsed;
	}

	/** After the pages: tab height, tab margin (document units), auto collapse. */
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false) {
			m_nTabHeight = ar.toInt();
			m_nTabMargin = ar.toInt();
			m_bAutoCollapsed = ar.toBoolean();
		}
	}
}
