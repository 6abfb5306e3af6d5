package com.bralador.pqbos.toplight.DocQueryMgr;

import com.bralador.pqbos.topatom.BrowseAtom;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;

import java.util.HashMap;

/**
 * Builds an atom's select query from its field info, a where clause and modified parts. Parts in
 * clause order: 1 select list (in place of the fields), 3 condition (joined to the where clause
 * with AND), 4 group by, 7 order by; an empty part changes nothing.
 */
public class DocQueryMgr {

	private final DBMaster m_objDBMaster;
	private String m_strWhere = "";
	private final String[] m_arPart = { "", "", "", "", "", "", "", "" };

	public DocQueryMgr(DBMaster dbMaster) {
		m_objDBMaster = dbMaster;
	}

	/** Alias to table name for each table of the field info ("table alias"). */
	public HashMap<String, String> getTableAliasMap() {
		HashMap<String, String> map = new HashMap<>();
		for (String strTable : m_objDBMaster.getFieldInfo().getTable().split(",")) {
			String[] arWords = strTable.trim().split("\\s+");
			map.put(arWords[arWords.length - 1], arWords[0]);
		}
		return map;
	}

	public String getWhere() {
		return m_strWhere;
	}

	public void setWhere(String strWhere) {
		m_strWhere = strWhere;
	}

	public String getGrouByQuery() {
		return m_arPart[4];
	}

	/** bReplace: the text replaces the part, else it is appended to it. */
	public void setModifyPartSQL(int nPart, boolean bReplace, String strSQL) {
		m_arPart[nPart] = bReplace ? strSQL : m_arPart[nPart] + strSQL;
	}

	/** Every caller passes -1, false, false; the three change nothing here. */
	public String toQuery(DBMaster dbMaster, int nRow, boolean bOption1, boolean bOption2) {
		BrowseAtom fieldInfo = dbMaster.getFieldInfo();
		StringBuilder sql = new StringBuilder("SELECT ").append(m_arPart[1].isEmpty() ? fieldInfo.getFieldList() : m_arPart[1])
				.append(" FROM ").append(fieldInfo.getTable());
		String strWhere = m_strWhere.isEmpty() || m_arPart[3].isEmpty() ? m_strWhere + m_arPart[3]
				: "(" + m_strWhere + ") AND (" + m_arPart[3] + ")";
		append(sql, " WHERE ", strWhere);
		append(sql, " GROUP BY ", m_arPart[4]);
		append(sql, " ORDER BY ", m_arPart[7]);
		return sql.toString();
	}

	private static void append(StringBuilder sql, String strKeyword, String strClause) {
		if (!strClause.isEmpty()) {
			sql.append(strKeyword).append(strClause);
		}
	}
}
