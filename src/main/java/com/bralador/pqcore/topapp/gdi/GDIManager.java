package com.bralador.pqcore.topapp.gdi;

import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.CArchiveX;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * The document's GDI table: fonts, pens and images, each map keyed 0, 1, 2... in read order.
 * Archive layout: font count, then per font name, style, size, colour; pen count, then per pen
 * colour, dash style, width; image count, then per image a path relative to the document folder.
 */
public class GDIManager {

	private final Map<Integer, ObjectFont> m_mapFont = new TreeMap<>();
	private final Map<Integer, ObjectPen> m_mapPen = new TreeMap<>();
	private final Map<Integer, ObjectImage> m_mapImage = new TreeMap<>();

	public Map<Integer, ObjectFont> getGDIFontMap() {
		return m_mapFont;
	}

	public ObjectFont getFont(int nKey) {
		return m_mapFont.get(nKey);
	}

	public void setFont(int nKey, ObjectFont objFont) {
		m_mapFont.put(nKey, objFont);
	}

	public ObjectPen getPen(int nKey) {
		return m_mapPen.get(nKey);
	}

	public ObjectImage getImage(int nKey) {
		return m_mapImage.get(nKey);
	}

	// Registers a font, pen or image under the next free key of its map and returns the key;
	// -1 for any other object.
	public int addGDIObj(Object obj) {
		if (obj instanceof ObjectFont) {
			return put(m_mapFont, (ObjectFont)obj);
		}
		if (obj instanceof ObjectPen) {
			return put(m_mapPen, (ObjectPen)obj);
		}
		if (obj instanceof ObjectImage) {
			return put(m_mapImage, (ObjectImage)obj);
		}
		return -1;
	}

	private static <T> int put(Map<Integer, T> map, T obj) {
		int nKey = 0;
		for (int nUsed : map.keySet()) {
			nKey = Math.max(nKey, nUsed + 1);
		}
		map.put(nKey, obj);
		return nKey;
	}

	public void serialize(CArchiveX ar) throws PQSerializeException {
		if (ar.isStored()) {
			return;
		}
		int nCount = ar.toInt();
		for (int i = 0; i < nCount; i++) {
			String strName = ar.toStringX();
			int nStyle = ar.toInt();
			int nSize = ar.toInt();
			ObjectFont objFont = new ObjectFont();
			objFont.setFont(new Font(strName, nStyle, nSize));
			objFont.setColor(new Color(ar.toInt()));
			m_mapFont.put(i, objFont);
		}
		nCount = ar.toInt();
		for (int i = 0; i < nCount; i++) {
			ObjectPen objPen = new ObjectPen();
			objPen.setColor(new Color(ar.toInt()));
			objPen.setDashStyle(ar.toInt());
			objPen.setWidth(ar.toInt());
			m_mapPen.put(i, objPen);
		}
		nCount = ar.toInt();
		for (int i = 0; i < nCount; i++) {
			File file = new File(ar.toStringX());
			if (!file.isAbsolute() && ar.getBaseDir() != null) {
				file = new File(ar.getBaseDir(), file.getPath());
			}
			m_mapImage.put(i, new ObjectImage(file));
		}
	}
}
