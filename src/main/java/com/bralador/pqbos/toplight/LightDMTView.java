package com.bralador.pqbos.toplight;

import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.ExtensionScrollAtom;
import com.bralador.pqbos.topatom.extra.MultiList;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * One view (screen) of the document: its width in document units and its atoms. The
 * children of a scroll atom follow it in the atom list.
 */
public class LightDMTView {

	private LightJDoc	m_objDoc;
	private int			m_nWidth = 0;
	private MultiList	m_oaAtoms = new MultiList();

	public LightDMTView(LightJDoc objDoc) {
		m_objDoc = objDoc;
	}

	/** Reads name, width, height, atom count, then each atom: its class name and its fields. */
	public void serialize(CArchiveX ar) throws PQSerializeException {
		ar.toStringX(); // the name
		m_nWidth = ar.toInt();
		ar.toInt(); // the height: the layout scrolls
		int nCount = ar.toInt();
		for (int i = 0; i < nCount; i++) {
			Atom atom = (Atom) LightJDoc.newObject(ar.toStringX());
			atom.setDocument(m_objDoc);
			atom.serialize(ar);
			m_oaAtoms.add(atom);
			if (atom instanceof ExtensionScrollAtom) {
				m_oaAtoms.addAll(((ExtensionScrollAtom) atom).getChildAtoms());
			}
		}
	}

	public LightJDoc getDocument() {
		return m_objDoc;
	}

	public int getWidth() {
		return m_nWidth;
	}

	public MultiList getAtomList() {
		return m_oaAtoms;
	}
}
