package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * Root of all atoms: one control of a form document, with its rectangle, value, script index and
 * attributes. Status codes of property and action calls: 0 done, 3 id not handled, 7 no attribute
 * or no view, 9 bad arguments.
 *
 * Properties and actions that every atom answers (short ids are chosen by each atom):
 * <pre>
 * Gdi  253  enabled       get/set, true when the atom is not disabled
 * Gdi  286  visible       get/set, shows or hides the atom
 * Gdi  287  focus         set only, true gives the atom the focus
 * Atom 251  rectangle     get/set, "x,y,width,height" in document units
 * Atom 300  width         get/set, in document units
 * Atom 301  height        get/set, in document units
 * Ref  302  variable name get only
 * Ref  303  ref variable  get/set, the variable the atom refers to
 * raw_MoveAtom (306)      moves the atom to x, y and optionally resizes it to width, height
 * </pre>
 * Row variants of the Gdi writes apply to the atom's view in that row of its scroll atom.
 */
public abstract class Atom {

	protected LightJDoc		m_objDoc = null;
	protected Attrib		m_pAttrib = null;
	protected View			m_wndView = null;
	protected Rectangle		m_rc = new Rectangle();
	protected int			m_nScrIndex = -1;
	protected String		m_strValue = "";
	protected Scrollable	m_objScrollAtom = null;
	protected DBMaster		m_objDBMaster = null;

	/**
	 * Reads the atom's own fields (script index, x, y, width, height, value), then its attribute:
	 * the attribute's class name, then Attrib.serialize.
	 */
	public void serialize(CArchiveX ar) throws PQSerializeException {
		if (ar.isStored() == false) {
			m_nScrIndex = ar.toInt();
			m_rc = new Rectangle(ar.toInt(), ar.toInt(), ar.toInt(), ar.toInt());
			m_strValue = ar.toStringX();
			m_pAttrib = (Attrib) LightJDoc.newObject(ar.toStringX());
			m_pAttrib.setTargetAtom(this);
			m_pAttrib.serialize(ar);
		}
	}

	/**
	 * A copy of this atom for one row of its scroll atom: same fields, its own copy of the
	 * attributes (Attrib.assignCopy).
	 */
	public Atom copyForRow() {
		Atom copy = (Atom) LightJDoc.newObject(getClass().getName());
		copy.m_objDoc = m_objDoc;
		copy.m_rc = m_rc.clone();
		copy.m_nScrIndex = m_nScrIndex;
		copy.m_strValue = m_strValue;
		copy.m_objScrollAtom = m_objScrollAtom;
		copy.m_pAttrib = (Attrib) LightJDoc.newObject(m_pAttrib.getClass().getName());
		copy.m_pAttrib.setTargetAtom(copy);
		copy.m_pAttrib.assignCopy(m_pAttrib);
		return copy;
	}

	public void setDocument(LightJDoc objDoc) {
		m_objDoc = objDoc;
	}

	public LightJDoc getDocument() {
		return m_objDoc;
	}

	public Context getActivityContext() {
		return m_objDoc.getActivityCtx();
	}

	public String getProjectName() {
		return m_objDoc.getProjectName();
	}

	public Attrib getAttrib() {
		return m_pAttrib;
	}

	/** The atom's database side (its query managers), made on first use. */
	public DBMaster getDBMaster() {
		if (m_objDBMaster == null)
			m_objDBMaster = new DBMaster(this);
		return m_objDBMaster;
	}

	/** The table and fields an atom reads from the database, from its attribute; null for none. */
	public BrowseAtom getFieldInfo() {
		return m_pAttrib.getFieldInfo();
	}

	/** A script's index (from 1) as a view index (from 0). */
	public int getRealIndex(int nIndex) {
		return nIndex - 1;
	}

	/** A view index (from 0) as a script's index (from 1). */
	public int getRealReturnIndex(int nIndex) {
		return nIndex + 1;
	}

	/**
	 * With bLook inside a scroll atom, the look attributes of the selected row; otherwise the
	 * atom's own attributes.
	 */
	public Attrib getAttrib(boolean bLook) {
		Scrollable scrollAtom = getScrollAtom();
		if (bLook && scrollAtom != null && scrollAtom.getSelectedRow() > -1) {
			return scrollAtom.getLookAtomAttrib(this, scrollAtom.getSelectedRow());
		}
		return m_pAttrib;
	}

	public String getVarName() {
		return m_pAttrib.getProperVar();
	}

	public String getRefVarName() {
		return m_pAttrib.getRefProperVar();
	}

	public Rectangle getRect() {
		return m_rc;
	}

	public int getScriptIndex() {
		return m_nScrIndex;
	}

	public Scrollable getScrollAtom() {
		return m_objScrollAtom;
	}

	public void setScrollAtom(Scrollable scrollAtom) {
		m_objScrollAtom = scrollAtom;
	}

	public View getAtomView() {
		return m_wndView;
	}

	public View getAlterView() {
		return null;
	}

	public String getValue() {
		return m_strValue;
	}

	/** Stores the value on the atom; atoms that show it update their view. */
	public void setValue(String strValue) {
		m_strValue = strValue;
	}

	/** Runs what the atom does on its own when the document opens; false when it does nothing. */
	public boolean DirectExecute(int dwOption) {
		return false;
	}

	public boolean isBeforeProcessExist(int nEventID) {
		return m_objDoc.isBeforeProcessExist(m_nScrIndex, nEventID);
	}

	/** Builds the atom's own view; null for an atom without one. */
	protected View createControl(Context context) {
		return null;
	}

	/** Builds a view for one row and column of the scroll atom; it is not stored here. */
	protected View createControl(Context context, int nRow, int nCol) {
		return null;
	}

	/**
	 * Builds the atom's view into m_wndView, adds it to the parent and lays it out at its
	 * rectangle.
	 */
	public View createAtom(Context context, FrameLayout parent) {
		m_wndView = createControl(context);
		if (m_wndView != null) {
			parent.addView(m_wndView);
			resetLayout(true);
		}
		return m_wndView;
	}

	/** Places the view at the rectangle, scaled to the screen by GraphicLib. */
	public void moveControl(View pWnd, Rectangle rc) {
		if (pWnd == null)
			return;
		android.graphics.Rect r = GraphicLib.getScaleRect(rc);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(r.width(), r.height());
		lp.leftMargin = r.left;
		lp.topMargin = r.top;
		pWnd.setLayoutParams(lp);
	}

	public void setVisibility(View pWnd, boolean bShow) {
		if (pWnd != null) {
			pWnd.setVisibility(bShow ? View.VISIBLE : View.GONE);
		}
	}

	public void setVisibility(boolean bShow) {
		setVisibility(m_wndView, bShow);
	}

	public void resetLayout(boolean bShowControl) {
		moveControl(m_wndView, m_rc);
		setVisibility(m_wndView, bShowControl);
	}

	public void setFocusAtom() {
		if (m_wndView != null) {
			m_wndView.requestFocus();
		}
	}

	public void startAnimation(Animation ani) {
		if (m_wndView != null) {
			m_wndView.startAnimation(ani);
		}
	}

	/** Registers a GDI object (font or pen) in the document's table and returns its key. */
	public int getKeyFromGDIObj(Object objGDI, int nReserved) {
		return m_objDoc.getGDIManager().addGDIObj(objGDI);
	}

	public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal) throws PQScriptException {
		if (wPropID == 306)
			return raw_MoveAtom(pvaArgs, pRetVal);
		return 3;
	}

	public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal, int nScrollRowIndex) throws PQScriptException {
		return 3;
	}

	public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) throws PQScriptException {
		switch (wNameID) {
		case 253:
		case 286:
			return get_GdiProperty(wNameID, pvaArgs, pRetVal);
		case 251:
		case 300:
		case 301:
			return get_AtomProperty(wNameID, pvaArgs, pRetVal);
		case 302:
		case 303:
			return get_RefProperty(wNameID, pvaArgs, pRetVal);
		}
		return 3;
	}

	public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal, int nScrollRowIndex) throws PQScriptException {
		return getProperty(wNameID, pvaArgs, pRetVal);
	}

	public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) throws PQScriptException {
		switch (wNameID) {
		case 253:
		case 286:
		case 287:
			return set_GdiProperty(wNameID, pvaArgs, pValue);
		case 251:
		case 300:
		case 301:
			return set_AtomProperty(wNameID, pvaArgs, pValue);
		case 303:
			return set_RefProperty(wNameID, pvaArgs, pValue);
		}
		return 3;
	}

	public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, int nScrollRowIndex) throws PQScriptException {
		switch (wNameID) {
		case 253:
		case 286:
		case 287:
			return set_GdiProperty(wNameID, pvaArgs, pValue, nScrollRowIndex);
		}
		return setProperty(wNameID, pvaArgs, pValue);
	}

	public int get_GdiProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
		switch (wNameID) {
		case 253: // enabled
			if (m_pAttrib == null)
				return 7;
			pRetVal.setValue(!m_pAttrib.isDisable());
			return 0;
		case 286: // visible
			if (m_wndView == null)
				return 7;
			pRetVal.setValue(m_wndView.getVisibility() == View.VISIBLE);
			return 0;
		}
		return 3;
	}

	public int set_GdiProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) {
		switch (wNameID) {
		case 253: // enabled
			if (m_pAttrib == null)
				return 7;
			m_pAttrib.setDisable(!pValue.toBoolean());
			if (m_wndView != null)
				m_wndView.setEnabled(pValue.toBoolean());
			return 0;
		case 286: // visible
			if (m_wndView == null)
				return 7;
			setVisibility(pValue.toBoolean());
			return 0;
		case 287: // focus
			if (m_wndView == null)
				return 7;
			if (pValue.toBoolean())
				setFocusAtom();
			return 0;
		}
		return 3;
	}

	public int set_GdiProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, int nScrollRowIndex) {
		Scrollable scrollAtom = getScrollAtom();
		if (scrollAtom == null)
			return set_GdiProperty(wNameID, pvaArgs, pValue);
		View view = scrollAtom.getAtomView(this, nScrollRowIndex);
		if (view == null)
			return 7;
		switch (wNameID) {
		case 253: // enabled
			view.setEnabled(pValue.toBoolean());
			return 0;
		case 286: // visible
			setVisibility(view, pValue.toBoolean());
			return 0;
		case 287: // focus
			if (pValue.toBoolean())
				view.requestFocus();
			return 0;
		}
		return 3;
	}

	public int get_AtomProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
		switch (wNameID) {
		case 251: // rectangle
			pRetVal.setValue(m_rc.getX() + "," + m_rc.getY() + "," + m_rc.getWidth() + "," + m_rc.getHeight());
			return 0;
		case 300: // width
			pRetVal.setValue(m_rc.getWidth());
			return 0;
		case 301: // height
			pRetVal.setValue(m_rc.getHeight());
			return 0;
		}
		return 3;
	}

	public int set_AtomProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) {
		switch (wNameID) {
		case 251: // rectangle
			String[] parts = pValue.toStringX().split(",");
			if (parts.length != 4)
				return 9;
			try {
				m_rc = new Rectangle(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
						Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
			} catch (NumberFormatException e) {
				return 9;
			}
			break;
		case 300: // width
			m_rc.setWidth(pValue.toInt());
			break;
		case 301: // height
			m_rc.setHeight(pValue.toInt());
			break;
		default:
			return 3;
		}
		moveControl(m_wndView, m_rc);
		return 0;
	}

	public int get_RefProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
		if (m_pAttrib == null)
			return 7;
		switch (wNameID) {
		case 302: // variable name
			pRetVal.setValue(getVarName());
			return 0;
		case 303: // ref variable
			pRetVal.setValue(getRefVarName());
			return 0;
		}
		return 3;
	}

	public int set_RefProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) {
		if (m_pAttrib == null)
			return 7;
		if (wNameID == 303) {
			m_pAttrib.setRefProperVar(pValue.toStringX());
			return 0;
		}
		return 3;
	}

	/** Arguments x, y and optionally width, height in document units; 9 with fewer than two. */
	public int raw_MoveAtom(CVariantX[] pvaArgs, CVariantX pRetVal) {
		if (pvaArgs == null || pvaArgs.length < 2)
			return 9;
		m_rc.setX(pvaArgs[0].toInt());
		m_rc.setY(pvaArgs[1].toInt());
		if (pvaArgs.length >= 4) {
			m_rc.setWidth(pvaArgs[2].toInt());
			m_rc.setHeight(pvaArgs[3].toInt());
		}
		moveControl(m_wndView, m_rc);
		moveControl(getAlterView(), m_rc);
		pRetVal.setValue(true);
		return 0;
	}
}
