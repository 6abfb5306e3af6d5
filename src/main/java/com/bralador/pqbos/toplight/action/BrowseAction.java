package com.bralador.pqbos.toplight.action;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.bralador.apserver.cursor.data.JCursorDBTable;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqcore.exception.PQLocalDBException;
import com.bralador.pqcore.topapp.CDatabaseX;

/** Runs an atom's query on a connection of the document's login data source. */
public class BrowseAction {

	/** Rows read at a time unless all are loaded. */
	public static final int BLOCK_ROWS = 10;

	private final LightJDoc m_objDoc;

	public BrowseAction(LightJDoc objDoc) {
		m_objDoc = objDoc;
	}

	public JCursorDBTable executeDBIO(String strSQL, String strVarName, int nSQLIndex, boolean bAllLoad) {
		return executeDBIO(strSQL, strVarName, nSQLIndex, bAllLoad, null);
	}

	/**
	 * Reads the first block of rows, or all with bAllLoad; text cells as String, BLOB cells as
	 * byte[]. arArgs are the values of the query's parameters (?). A connection that cannot be
	 * opened or a failing query raises PQLocalDBException.
	 */
	public JCursorDBTable executeDBIO(String strSQL, String strVarName, int nSQLIndex, boolean bAllLoad, String[] arArgs) {
		Log.d("BrowseAction", strVarName + ": " + strSQL);
		CDatabaseX db = new CDatabaseX(nSQLIndex, m_objDoc.getSQLModel().getStateManager(0).getLoginDataSourceInfo());
		if (!db.isOpen()) {
			throw new PQLocalDBException("open", "no database for connection " + nSQLIndex, strSQL);
		}
		try (Cursor cursor = db.rawQuery(strSQL, arArgs)) {
			int nCount = cursor.getCount();
			JCursorDBTable table = new JCursorDBTable();
			table.TABLE.rowCount = bAllLoad ? nCount : Math.min(BLOCK_ROWS, nCount);
			table.TABLE.rowData = new Object[table.TABLE.rowCount][];
			for (int i = 0; i < table.TABLE.rowCount && cursor.moveToNext(); i++) {
				Object[] row = new Object[cursor.getColumnCount()];
				for (int j = 0; j < row.length; j++) {
					int nType = cursor.getType(j);
					row[j] = nType == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(j)
							: nType == Cursor.FIELD_TYPE_NULL ? null : cursor.getString(j);
				}
				table.TABLE.rowData[i] = row;
			}
			table.CURSOR_REMAIN = table.TABLE.rowCount < nCount;
			return table;
		} catch (SQLiteException e) {
			throw new PQLocalDBException("query", e.getMessage(), strSQL);
		}
	}
}
