package com.bralador.pqbos.topatom;

import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.TabPageItem;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.gdi.ObjectFont;

import java.util.List;

/**
 * Attributes of a TabView: its pages. Each page's body colour, image key, scale type and
 * background file go to the document's tab lists, one entry per page in load order.
 */
public class TabViewAttrib extends LandAttrib {

	protected CObArray m_oaTabPageItems = new CObArray();

	public CObArray getTabPageItems() {
		return m_oaTabPageItems;
	}

	public int getTabPageCount() {
		return m_oaTabPageItems.getCount();
	}

	/**
	 * After the LandAttrib fields: page count, then per page its name, tab back colour, tab fore
	 * colour, font key, body colour, image key, scale type and background file.
	 */
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false) {
			LightJDoc doc = m_objTarget.getDocument();
			int nCount = ar.toInt();
			for (int i = 0; i < nCount; i++) {
				String strName = ar.toStringX();
				Color colorBack = new Color(ar.toInt());
				Color colorFore = new Color(ar.toInt());
				ObjectFont objFont = getFont(ar.toInt());
				m_oaTabPageItems.add(new TabPageItem(strName, colorBack, colorFore, objFont == null ? null : objFont.getFont()));

				doc.get_TabViewColor().add(new Color(ar.toInt()).getARGB());
				int nImageKey = ar.toInt();
				doc.get_TabViewImageScaleType().add(ar.toInt());
				doc.get_TabViewBackground().add(ar.toStringX());
				// The key list stays empty until a page names an image key, so that pages use
				// their background files; from then on it holds one key per page (-1 before).
				List<Integer> alImageKey = doc.get_TabViewImageKey();
				if (nImageKey > -1 || !alImageKey.isEmpty()) {
					while (alImageKey.size() < doc.get_TabViewColor().size() - 1)
						alImageKey.add(-1);
					alImageKey.add(nImageKey);
				}
			}
		}
	}
}
