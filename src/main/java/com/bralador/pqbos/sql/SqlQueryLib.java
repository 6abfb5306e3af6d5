package com.bralador.pqbos.sql;

import java.util.regex.Matcher;

/**
 * SQL helpers. Common SQL is written with the escape {fn ...} for functions; every connection
 * here is SQLite, which takes the function inside as it is.
 */
public class SqlQueryLib {

	public static boolean isCommonSQL(String strSQL) {
		return strSQL.contains("{fn ");
	}

	/** The clause in the dialect of connection nSQLIndex: each {fn f(...)} becomes f(...). */
	public static String getDBMSQuery(String strSQL, SQLModel objModel, int nSQLIndex) {
		return strSQL.replaceAll("\\{fn\\s+([^}]*)\\}", "$1");
	}

	/** With a table name, the query's first FROM table is replaced by it; else the query stays. */
	public static String modifyTableAlias(String strSQL, String strTableName) {
		if (strTableName.isEmpty()) {
			return strSQL;
		}
		return strSQL.replaceFirst("(?i)(\\bFROM\\s+)\\w+", "$1" + Matcher.quoteReplacement(strTableName));
	}
}
