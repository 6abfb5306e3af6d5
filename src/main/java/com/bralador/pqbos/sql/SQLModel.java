package com.bralador.pqbos.sql;

import com.bralador.pqcore.state.StateManager;

/** The document's database side: its login state, whose data source the queries run on. */
public class SQLModel {

	private final StateManager m_objStateManager = new StateManager();

	/** The document has one state, the login state, whatever the index. */
	public StateManager getStateManager(int nIndex) {
		return m_objStateManager;
	}
}
