package com.bralador.pqbos.topatom;

import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/** An atom with pages (TabViewAttrib); the document lists its TabViews in load order. */
public class TabView extends Land {

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		m_objDoc.getTabViewList().add(this);
	}
}
