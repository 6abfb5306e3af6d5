package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.bralador.pqbos.topatom.control.AlterView;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A scroll atom: its child atoms repeat in rows, one below the other. Each row holds its own copy
 * of each child (Attrib.assignCopy), with its own view and alternate view. A tap on a row selects
 * it. Views whose properties were changed are recorded per row and variable name.
 */
public class ExtensionScrollAtom extends Visual implements Scrollable {

	protected int					m_nRowCount = 0;
	protected int					m_nRowHeight = 0;
	protected int					m_nSelectedRow = -1;
	protected ArrayList<Atom>		m_oaChildAtoms = new ArrayList<>();
	protected Atom[][]				m_arRowAtoms = new Atom[0][0];
	protected View[][]				m_arRowViews = new View[0][0];
	protected AlterView[][]			m_arRowAlters = new AlterView[0][0];
	protected HashMap<String, Object> m_mapChangedViews = new HashMap<>();

	/**
	 * After the atom's own fields: row count, row height, child count, then each child: its class
	 * name and its fields. A child's rectangle is relative to its row.
	 */
	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
		if (ar.isStored() == false) {
			m_nRowCount = ar.toInt();
			m_nRowHeight = ar.toInt();
			int nCount = ar.toInt();
			for (int i = 0; i < nCount; i++) {
				Atom child = (Atom) LightJDoc.newObject(ar.toStringX());
				child.setDocument(m_objDoc);
				child.setScrollAtom(this);
				child.serialize(ar);
				m_oaChildAtoms.add(child);
			}
		}
	}

	public ArrayList<Atom> getChildAtoms() {
		return m_oaChildAtoms;
	}

	@Override
	protected View createControl(Context context) {
		ScrollView scrollView = new ScrollView(context);
		FrameLayout rows = new FrameLayout(context);
		scrollView.addView(rows);
		if (getAttrib() instanceof LandAttrib) {
			scrollView.setBackgroundColor(((LandAttrib) getAttrib()).getBackColor().getRGB());
		}

		int nCols = m_oaChildAtoms.size();
		m_arRowAtoms = new Atom[m_nRowCount][nCols];
		m_arRowViews = new View[m_nRowCount][nCols];
		m_arRowAlters = new AlterView[m_nRowCount][nCols];
		for (int nRow = 0; nRow < m_nRowCount; nRow++) {
			final int nSelect = nRow;
			View rowBack = new View(context);
			rowBack.setOnClickListener(v -> m_nSelectedRow = nSelect);
			rows.addView(rowBack);
			moveControl(rowBack, new Rectangle(0, nRow * m_nRowHeight, m_rc.getWidth(), m_nRowHeight));
			for (int nCol = 0; nCol < nCols; nCol++) {
				Atom rowAtom = m_oaChildAtoms.get(nCol).copyForRow();
				Rectangle rc = rowAtom.getRect();
				rc.setY(rc.getY() + nRow * m_nRowHeight);
				AlterView wndAlter = new AlterView(context, rowAtom);
				wndAlter.setText(rowAtom.getValue());
				View view = rowAtom.createControl(context, nRow, nCol);
				m_arRowAtoms[nRow][nCol] = rowAtom;
				m_arRowViews[nRow][nCol] = view;
				m_arRowAlters[nRow][nCol] = wndAlter;
				rows.addView(wndAlter);
				rowAtom.moveControl(wndAlter, rc);
				setVisibility(wndAlter, false);
				if (view != null) {
					rows.addView(view);
					rowAtom.moveControl(view, rc);
				}
			}
		}
		return scrollView;
	}

	/**
	 * The row's view of a child atom; with bAlter its alternate view. Null for an unknown atom or
	 * row.
	 */
	public View getAtomView(Atom atom, int nRow, boolean bAlter) {
		int nCol = m_oaChildAtoms.indexOf(atom);
		if (nCol < 0 || nRow < 0 || nRow >= m_arRowViews.length)
			return null;
		return bAlter ? m_arRowAlters[nRow][nCol] : m_arRowViews[nRow][nCol];
	}

	@Override
	public View getAtomView(Atom atom, int nRow) {
		return getAtomView(atom, nRow, false);
	}

	@Override
	public View getAlterView(Atom atom, int nRow) {
		return getAtomView(atom, nRow, true);
	}

	/** The attributes of the row's own copy of a child atom. */
	@Override
	public Attrib getLookAtomAttrib(Atom atom, int nRow) {
		int nCol = m_oaChildAtoms.indexOf(atom);
		if (nCol < 0 || nRow < 0 || nRow >= m_arRowAtoms.length)
			return null;
		return m_arRowAtoms[nRow][nCol].getAttrib();
	}

	@Override
	public int getSelectedRow() {
		return m_nSelectedRow;
	}

	public void setSelectedRow(int nRow) {
		m_nSelectedRow = nRow;
	}

	public void addChangedPropertyView(int nRow, String strVarName, Object view) {
		m_mapChangedViews.put(nRow + ":" + strVarName, view);
	}
}
