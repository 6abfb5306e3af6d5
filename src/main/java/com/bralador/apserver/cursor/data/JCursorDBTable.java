package com.bralador.apserver.cursor.data;

/** The rows a query read, and whether its cursor had more rows than were read. */
public class JCursorDBTable {

	/** Rows read: their count and their cells (String, byte[] or null). */
	public static class DBTable {
		public int rowCount;
		public Object[][] rowData;
	}

	public final DBTable TABLE = new DBTable();
	public boolean CURSOR_REMAIN;
}
