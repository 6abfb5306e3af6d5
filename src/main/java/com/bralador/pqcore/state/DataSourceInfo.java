package com.bralador.pqcore.state;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

import java.io.File;
import java.util.ArrayList;

/**
 * A data source: its connections, each a local SQLite database file, opened on first use and
 * kept open. Archive layout: connection count, then each file path relative to the document.
 */
public class DataSourceInfo {

	private final ArrayList<File> m_listFiles = new ArrayList<>();
	private final ArrayList<SQLiteDatabase> m_listDatabases = new ArrayList<>();

	public void serialize(CArchiveX ar) throws PQSerializeException {
		int nCount = ar.toInt();
		for (int i = 0; i < nCount; i++) {
			File file = new File(ar.toStringX());
			if (!file.isAbsolute() && ar.getBaseDir() != null) {
				file = new File(ar.getBaseDir(), file.getPath());
			}
			m_listFiles.add(file);
			m_listDatabases.add(null);
		}
	}

	/** The open database of connection nIndex; null when there is none or it cannot be opened. */
	public SQLiteDatabase getDatabase(int nIndex) {
		if (nIndex >= m_listFiles.size()) {
			return null;
		}
		if (m_listDatabases.get(nIndex) == null) {
			try {
				m_listDatabases.set(nIndex, SQLiteDatabase.openDatabase(m_listFiles.get(nIndex).getPath(), null,
						SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS));
			} catch (SQLiteException e) {
				Log.e("DataSourceInfo", "cannot open " + m_listFiles.get(nIndex), e);
			}
		}
		return m_listDatabases.get(nIndex);
	}
}
