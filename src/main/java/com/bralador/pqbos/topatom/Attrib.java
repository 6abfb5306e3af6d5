package com.bralador.pqbos.topatom;

import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.gdi.GDIManager;
import com.bralador.pqcore.topapp.gdi.ObjectFont;
import com.bralador.pqcore.topapp.gdi.ObjectImage;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

/**
 * Attributes of an atom: its variable name, the variable it refers to, its table, the disabled
 * flag and its pen. Fonts, pens and images are looked up by key in the document's GDI table.
 */
public class Attrib {

	protected Atom		m_objTarget = null;
	protected String	m_strProperVar = "";
	protected String	m_strRefProperVar = "";
	protected String	m_strTableName = "";
	protected boolean	m_bDisable = false;
	protected int		m_nPenKey = -1;

	/** Reads, when loading: variable name, ref variable, table name, disabled flag, pen key. */
	public void serialize(CArchiveX ar) throws PQSerializeException {
		if (ar.isStored() == false) {
			m_strProperVar = ar.toStringX();
			m_strRefProperVar = ar.toStringX();
			m_strTableName = ar.toStringX();
			m_bDisable = ar.toBoolean();
			m_nPenKey = ar.toInt();
		}
	}

	public boolean assignCopy(Attrib value) {
		m_strProperVar = value.m_strProperVar;
		m_strRefProperVar = value.m_strRefProperVar;
		m_strTableName = value.m_strTableName;
		m_bDisable = value.m_bDisable;
		m_nPenKey = value.m_nPenKey;
		return true;
	}

	public Atom getTargetAtom() {
		return m_objTarget;
	}

	public void setTargetAtom(Atom objTarget) {
		m_objTarget = objTarget;
	}

	public String getProperVar() {
		return m_strProperVar;
	}

	public String getRefProperVar() {
		return m_strRefProperVar;
	}

	public void setRefProperVar(String strRefProperVar) {
		m_strRefProperVar = strRefProperVar;
	}

	public String getTableName() {
		return m_strTableName;
	}

	public boolean isDisable() {
		return m_bDisable;
	}

	public void setDisable(boolean bDisable) {
		m_bDisable = bDisable;
	}

	/** -1: no font. */
	public int getFontKey() {
		return -1;
	}

	public void setFontKey(int nFontKey) {
	}

	public int getPenKey() {
		return m_nPenKey;
	}

	/** Field info of an atom that reads the database; null here. */
	public BrowseAtom getFieldInfo() {
		return null;
	}

	public GDIManager getGDIManager() {
		return m_objTarget.getDocument().getGDIManager();
	}

	public ObjectFont getFont(int nKey) {
		return getGDIManager().getFont(nKey);
	}

	public void setFont(int nKey, ObjectFont objFont) {
		getGDIManager().setFont(nKey, objFont);
	}

	public ObjectPen getPen(int nKey) {
		return getGDIManager().getPen(nKey);
	}

	public ObjectImage getImage(int nKey) {
		return getGDIManager().getImage(nKey);
	}
}
