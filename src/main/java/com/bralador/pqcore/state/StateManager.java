package com.bralador.pqcore.state;

/** The login state of the document: the data source it logged in to. */
public class StateManager {

	private final DataSourceInfo m_objLoginDataSource = new DataSourceInfo();

	public DataSourceInfo getLoginDataSourceInfo() {
		return m_objLoginDataSource;
	}
}
