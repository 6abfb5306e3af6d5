package com.bralador.pqbos.toplight;

import android.content.Context;
import android.util.Log;

import com.bralador.pqandroid.model.QRCodeManager;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.script.ScriptEngine;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.TabView;
import com.bralador.pqbos.topatom.extra.MultiList;
import com.bralador.pqbos.toplight.action.ActionManager;
import com.bralador.pqcore.state.EnvironmentInfo;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.gdi.GDIManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The form document: its project name, GDI table and views with their atoms. Scripts react to
 * the atoms' events through it; model events are logged.
 *
 * File layout after the class versions (CArchiveX): project name, login data source
 * (DataSourceInfo), server address, GDI table (GDIManager), view count, then each view
 * (LightDMTView). The project's files are those in the document's folder (FileLib).
 */
public class LightJDoc {

	private static final String[] ATOM_PACKAGES = { "", "com.bralador.pqbos.topatom.", "com.bralador.pqbos.topsmartatom." };

	private final Context	m_ctxActivity;
	private String			m_strProjectName = "";
	private GDIManager		m_objGDIManager = new GDIManager();
	private CObArray		m_oaViews = new CObArray();
	private ScriptEngine	m_objScriptEngine = new ScriptEngine();
	private QRCodeManager	m_objQRCodeManager = null;
	private SQLModel		m_objSQLModel = new SQLModel();
	private EnvironmentInfo	m_objEnvironmentInfo;
	private ActionManager	m_objActionManager = new ActionManager(this);

	// The TabViews in load order, and one entry per page of theirs in each tab list.
	private List<TabView>	m_alTabView = new ArrayList<>();
	private List<Integer>	m_alTabViewColor = new ArrayList<>();
	private List<Integer>	m_alTabViewImageKey = new ArrayList<>();
	private List<Integer>	m_alTabViewImageScaleType = new ArrayList<>();
	private List<String>	m_alTabViewBackground = new ArrayList<>();

	public LightJDoc(Context ctxActivity) {
		m_ctxActivity = ctxActivity;
	}

	public void load(File file) throws IOException, PQSerializeException {
		try (InputStream in = new FileInputStream(file)) {
			CArchiveX ar = new CArchiveX(in);
			ar.setBaseDir(file.getAbsoluteFile().getParentFile());
			serialize(ar);
		}
		FileLib.setProjectPath(m_strProjectName, file.getAbsoluteFile().getParent());
	}

	public void serialize(CArchiveX ar) throws PQSerializeException {
		m_strProjectName = ar.toStringX();
		m_objSQLModel.getStateManager(0).getLoginDataSourceInfo().serialize(ar);
		m_objEnvironmentInfo = new EnvironmentInfo(ar.toStringX());
		m_objGDIManager.serialize(ar);
		int nCount = ar.toInt();
		for (int i = 0; i < nCount; i++) {
			LightDMTView view = new LightDMTView(this);
			view.serialize(ar);
			m_oaViews.add(view);
		}
	}

	/** A new object of the named class; a short name is looked up in the atom packages. */
	public static Object newObject(String strClass) {
		for (String strPackage : ATOM_PACKAGES) {
			try {
				return Class.forName(strPackage + strClass).getDeclaredConstructor().newInstance();
			} catch (ClassNotFoundException e) {
				// try the next package
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("cannot create " + strClass, e);
			}
		}
		throw new IllegalArgumentException("unknown class " + strClass);
	}

	public CObArray getViewList() {
		return m_oaViews;
	}

	public LightDMTView getFirstView() {
		return (LightDMTView) m_oaViews.get(0);
	}

	public List<TabView> getTabViewList() {
		return m_alTabView;
	}

	// Body colour of each page.
	public List<Integer> get_TabViewColor() {
		return m_alTabViewColor;
	}

	// Image key of each page; empty while no page names one.
	public List<Integer> get_TabViewImageKey() {
		return m_alTabViewImageKey;
	}

	// 1 stretch, 2 repeat, other centre crop.
	public List<Integer> get_TabViewImageScaleType() {
		return m_alTabViewImageScaleType;
	}

	// Background file of each page, "" for none.
	public List<String> get_TabViewBackground() {
		return m_alTabViewBackground;
	}

	/** The first atom with that variable name in any view, or null; an empty name names none. */
	public Atom getAtomByVarName(String strVarName) {
		for (int i = 0; i < m_oaViews.getCount(); i++) {
			MultiList atoms = ((LightDMTView) m_oaViews.get(i)).getAtomList();
			for (int j = 0; j < atoms.getCount(); j++) {
				Atom atom = (Atom) atoms.get(j);
				if (atom.getVarName().equals(strVarName) && !strVarName.isEmpty())
					return atom;
			}
		}
		return null;
	}

	public Context getActivityCtx() {
		return m_ctxActivity;
	}

	public Context getContext() {
		return m_ctxActivity.getApplicationContext();
	}

	public String getProjectName() {
		return m_strProjectName;
	}

	public GDIManager getGDIManager() {
		return m_objGDIManager;
	}

	public SQLModel getSQLModel() {
		return m_objSQLModel;
	}

	public ActionManager getActionManager() {
		return m_objActionManager;
	}

	public EnvironmentInfo getEnvironmentInfo() {
		return m_objEnvironmentInfo;
	}

	/** Runs the script of an atom's event; -1 means the script stopped the event. */
	public int executeScriptAction(int nScrIndex, int nEventID, String[] args, boolean bBeforeProcess) {
		return m_objScriptEngine.executeScriptAction(nScrIndex, nEventID, args, bBeforeProcess);
	}

	public void executeScriptAfterAction(int nScrIndex, int nEventID, String[] args) {
		m_objScriptEngine.executeScriptAfterAction(nScrIndex, nEventID, args);
	}

	public boolean isBeforeProcessExist(int nScrIndex, int nEventID) {
		return m_objScriptEngine.isBeforeProcessExist(nScrIndex, nEventID);
	}

	/**
	 * A scanner is set up: its scanned text goes to the atom named strOutputVar. The scanning
	 * atom's ref variable and the row (-1) are not used here.
	 */
	public void excuteQRCodeAtomAction(String strOutputVar, String strRefVar, int nRow) {
		if (m_objQRCodeManager == null)
			m_objQRCodeManager = new QRCodeManager(this);
		m_objQRCodeManager.setOutputVar(strOutputVar);
	}

	/** null until a scanner is set up. */
	public QRCodeManager getQRCodeManager() {
		return m_objQRCodeManager;
	}

	public void fireModelEvent(ModelEvent event) {
		Log.i("LightJDoc", "model event " + event.getType());
	}
}
