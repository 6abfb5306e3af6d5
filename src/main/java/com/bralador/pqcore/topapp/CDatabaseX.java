package com.bralador.pqcore.topapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bralador.pqcore.state.DataSourceInfo;

/** One connection of a data source: a local SQLite database. */
public class CDatabaseX {

	private final SQLiteDatabase m_objDatabase;

	public CDatabaseX(int nSQLIndex, DataSourceInfo objDataSource) {
		m_objDatabase = objDataSource.getDatabase(nSQLIndex);
	}

	public boolean isOpen() {
		return m_objDatabase != null && m_objDatabase.isOpen();
	}

	/** Runs a query with its values as parameters (arArgs may be null). */
	public Cursor rawQuery(String strSQL, String[] arArgs) {
		return m_objDatabase.rawQuery(strSQL, arArgs);
	}
}
