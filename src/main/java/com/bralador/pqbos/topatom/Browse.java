package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bralador.apserver.cursor.data.JCursorDBTable;
import com.bralador.lib.library.DBErrorMsgLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqcore.exception.PQLocalDBException;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.StringLib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;

/**
 * A list atom: shows the rows of its query (its field info, read after its attribute). For a
 * connected search it hands its data to a master Browse, which keeps it as the data of its next
 * search and searches again. Choosing a row makes the row's first cell the value.
 */
public class Browse extends Label {

	protected CObArray m_oaConnectSearchData = new CObArray();
	private BrowseAtom m_objFieldInfo = new BrowseAtom();
	private final ArrayList<Object[]> m_listRows = new ArrayList<>();
	private final ArrayList<String> m_listRowText = new ArrayList<>();
	private ArrayAdapter<String> m_objAdapter;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		m_objFieldInfo.serialize(ar);
	}

	@Override
	public BrowseAtom getFieldInfo() {
		return m_objFieldInfo;
	}

	@Override
	protected View createControl(Context context) {
		ListView view = new ListView(context);
		m_objAdapter = new ArrayAdapter<>(context, R.layout.browse_row, m_listRowText);
		view.setAdapter(m_objAdapter);
		view.setBackgroundColor(((LandAttrib) getAttrib()).getBackColor().getRGB());
		view.setOnItemClickListener((parent, row, nRow, id) -> {
			setValue(String.valueOf(m_listRows.get(nRow)[0]));
			serialSearch(nRow);
		});
		return view;
	}

	@Override
	public boolean DirectExecute(int dwOption) {
		return m_objAdapter != null && refresh();
	}

	/**
	 * Runs the query again with the connected-search data: "column = ?" for each pair with a
	 * value, the column being the part of the pair's ref variable between "." and "@".
	 */
	@Override
	public boolean refresh() {
		DBMaster dbMaster = getDBMaster();
		DocQueryMgr qryMgr = dbMaster.getAtSQLManager(DBMaster.SELECT, 0);
		StringBuilder where = new StringBuilder();
		ArrayList<String> listArgs = new ArrayList<>();
		for (Object objPair : m_oaConnectSearchData) {
			String[] arPair = (String[]) objPair;
			if (StringLib.isEmpty(arPair[1]))
				continue;
			String strRef = StringLib.kissSerialRollBackParsing(StringLib.kissSerialParsing(arPair[0]));
			where.append(where.length() > 0 ? " AND " : "").append(strRef, strRef.indexOf('.') + 1, strRef.indexOf('@')).append(" = ?");
			listArgs.add(arPair[1]);
		}
		qryMgr.setWhere(where.toString());
		try {
			JCursorDBTable table = m_objDoc.getActionManager().getBrowseAction().executeDBIO(
					qryMgr.toQuery(dbMaster, -1, false, false), getVarName(), 0, true, listArgs.toArray(new String[0]));
			m_listRows.clear();
			m_listRowText.clear();
			for (int i = 0; i < table.TABLE.rowCount; i++) {
				m_listRows.add(table.TABLE.rowData[i]);
				StringBuilder text = new StringBuilder();
				for (Object objCell : table.TABLE.rowData[i])
					text.append(text.length() > 0 ? "  " : "").append(objCell);
				m_listRowText.add(text.toString());
			}
			m_objAdapter.notifyDataSetChanged();
			return true;
		} catch (PQLocalDBException e) {
			DBErrorMsgLib.toastErrorMsg(e.getReason(), e.getMessage(), e.getQuery());
			return false;
		} finally {
			qryMgr.setWhere("");
		}
	}

	/**
	 * Appends to oaData one pair {ref variable, value}: from the given atom when there is one and
	 * its ref variable names this Browse as master, else this Browse's own.
	 */
	public void getConnectSearchData(CObArray oaData, int nRow, String strRefVal, Atom atom) {
		if (atom != null) {
			if (strRefVal.startsWith(getVarName() + "."))
				oaData.add(new String[] { strRefVal, atom.getValue() });
		} else {
			oaData.add(new String[] { getRefVarName(), getValue() });
		}
	}

	public void setConnectSearchData(CObArray oaData) {
		m_oaConnectSearchData = oaData;
		refresh();
	}

	public CObArray getConnectSearchData() {
		return m_oaConnectSearchData;
	}
}
