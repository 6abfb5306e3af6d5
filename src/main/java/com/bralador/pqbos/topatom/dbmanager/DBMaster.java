package com.bralador.pqbos.topatom.dbmanager;

import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.BrowseAtom;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;

import java.util.HashMap;

/** The database side of one atom: its field info and its query managers, kept between runs. */
public class DBMaster {

	/** Kind of the manager of the search (select) query. */
	public static final int SELECT = 4;

	private final Atom m_objAtom;
	private final HashMap<Integer, DocQueryMgr> m_mapSelect = new HashMap<>();

	public DBMaster(Atom atom) {
		m_objAtom = atom;
	}

	public BrowseAtom getFieldInfo() {
		return m_objAtom.getFieldInfo();
	}

	/** The manager of that kind for the connection; null for another kind or without field info. */
	public DocQueryMgr getAtSQLManager(int nKind, int nSQLIndex) {
		if (nKind != SELECT || getFieldInfo() == null) {
			return null;
		}
		return m_mapSelect.computeIfAbsent(nSQLIndex, k -> new DocQueryMgr(this));
	}
}
