package com.bralador.pqbos.toplight.action;

import com.bralador.pqbos.toplight.LightJDoc;

/** The document's actions; the browse action runs the atoms' queries. */
public class ActionManager {

	private final BrowseAction m_objBrowseAction;

	public ActionManager(LightJDoc objDoc) {
		m_objBrowseAction = new BrowseAction(objDoc);
	}

	public BrowseAction getBrowseAction() {
		return m_objBrowseAction;
	}
}
