/*
 * An image carousel atom that fills a CarouselImageofAtom view with images from a database query
 * or from file paths, and maps script property and action IDs to view calls. createControl must
 * run first, because it sets m_objAttrib and m_wndView, which the load and the handlers use.
 * loadImageData builds SQL from the query manager at m_nSQLIndex and runs it through the
 * document's browse action. GetRowsSA copies the result rows and SetImageDataRows sends each row's
 * first column to the view. DirectExecute and the reload actions start loadImageData on a new
 * thread.
 */
package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bralador.apserver.cursor.data.JCursorDBTable;
import com.bralador.lib.library.DBErrorMsgLib;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.sql.SqlQueryLib;
import com.bralador.pqbos.topatom.Land;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqbos.topsmartatom.control.CarouselImageofAtom;
import com.bralador.pqcore.exception.PQDataServiceException;
import com.bralador.pqcore.exception.PQLocalDBException;
import com.bralador.pqcore.exception.PQRemoteException;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.exception.PQSessionTimeOutException;
import com.bralador.pqcore.library.StringLib;
import com.bralador.pqcore.state.DataSourceInfo;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CDatabaseX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

public class CarosuelImageAtom extends Land {
    private CarouselImageAttrib m_objAttrib;
    private CarouselImageofAtom m_wndView;
    /**
     * Stays -1 until an archive is loaded. loadImageData clamps it to 0 for the database object
     * but passes it unchanged to getAtSQLManager and the dialect conversion.
     */
    private int m_nSQLIndex = -1;

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
        if (ar.isStored() == false) {
            // Read after the base Land fields; a loaded value replaces the -1 default.
            m_nSQLIndex = ar.toInt();
        }
    }

    @Override
    protected View createControl(Context context) {
        m_objAttrib = (CarouselImageAttrib) getAttrib();

        // m_wndView is set only here. SetImageDataRows and the property and action handlers use it
        // without a null check.
        m_wndView = new CarouselImageofAtom(context, this);
        return m_wndView;
    }

    //캐러셀(이미지) 자동실행 처리
    public boolean DirectExecute(int dwOption) {
        boolean bRet = false;

        // Both the attribute and the view are set in createControl, so this returns false until
        // that has run or when direct execution is off. The load blocks its thread (http rows), so
        // it runs on a thread of its own, and true tells that it has started.
        if (m_objAttrib.isDirectExec() && m_wndView != null) {
            new Thread(() -> {
                if (loadImageData()) {
                    m_objAttrib.isSlideAutoPlay();
                }
            }).start();
            bRet = true;
        }
        return bRet;
    }

    //캐러셀 이미지 불러오기
    public boolean loadImageData() {

        // A negative index becomes 0, so the default -1 gives 0 and 2 stays 2.
        int nSQLIndex = Math.max(0, m_nSQLIndex);
        DataSourceInfo objDataSourceInfo;
        // Uses the document field when it is set, otherwise getDocument(). Either way the login
        // data source comes from state manager 0.
        if (m_objDoc != null) {
            objDataSourceInfo = m_objDoc.getSQLModel().getStateManager(0).getLoginDataSourceInfo();
        } else {
            objDataSourceInfo = getDocument().getSQLModel().getStateManager(0).getLoginDataSourceInfo();
        }

        CDatabaseX objtDatabase = new CDatabaseX(nSQLIndex, objDataSourceInfo);

        // If the database for this index and data source is not open, nothing is queried and the
        // method returns false.
        if (!objtDatabase.isOpen()) {
            return false;
        }

        DBMaster dbMaster = getDBMaster();

        // Query manager 4 at m_nSQLIndex supplies the full statement; without one there is nothing
        // to run, so the method returns false.
        DocQueryMgr qryMgr = dbMaster.getAtSQLManager(4, m_nSQLIndex);

        if (qryMgr == null) {

            return false;
        }
        try {

            qryMgr.getTableAliasMap();

            String WhereCommand = qryMgr.getWhere();
            String FromCommand = m_objAttrib.getFieldInfo().getTable();
            String GroupBy = qryMgr.getGrouByQuery();

            if (SqlQueryLib.isCommonSQL(WhereCommand))
                WhereCommand = SqlQueryLib.getDBMSQuery(WhereCommand, m_objDoc.getSQLModel(), m_nSQLIndex);
            if (SqlQueryLib.isCommonSQL(FromCommand))
                FromCommand = SqlQueryLib.getDBMSQuery(FromCommand, m_objDoc.getSQLModel(), m_nSQLIndex);
            if (SqlQueryLib.isCommonSQL(GroupBy))
                GroupBy = SqlQueryLib.getDBMSQuery(GroupBy, m_objDoc.getSQLModel(), m_nSQLIndex);

            // The query manager builds the statement, then its table alias is rewritten to the
            // attribute's table name.
            String SQLCommand = qryMgr.toQuery(dbMaster, -1, false, false);

            SQLCommand = SqlQueryLib.modifyTableAlias(SQLCommand, m_objAttrib.getTableName());

            JCursorDBTable objResultTable = null;

            try {
                // Each failure is reported in its own way: a toast, a database error toast, or a
                // login-again model event. objResultTable stays null, so the method returns false
                // below.
                objResultTable = m_objDoc.getActionManager().getBrowseAction()
                        .executeDBIO(SQLCommand, getVarName(), nSQLIndex, m_objAttrib.isAllLoad());
            } catch (PQRemoteException e) {
                Toast.makeText(m_objDoc.getActivityCtx(), e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (PQDataServiceException e) {
                String message = m_objDoc.getActivityCtx().getText(R.string.msg_browseaction_2).toString();
                Toast.makeText(m_objDoc.getActivityCtx(), message, Toast.LENGTH_LONG).show();
            } catch (PQLocalDBException e) {
                DBErrorMsgLib.toastErrorMsg(e.getReason(), e.getMessage(), e.getQuery());
            } catch (PQSessionTimeOutException e) {
                m_objDoc.fireModelEvent(new ModelEvent(this, ModelEventType.LOGIN_AGAIN));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These resets run after the query whether or not it returned a table. They clear the
            // where clause and modified parts 1, 7 and 3 on the query manager, so a later query
            // starts without them.
            qryMgr.setWhere("");
            qryMgr.setModifyPartSQL(1, true, "");
            qryMgr.setModifyPartSQL(7, true, "");
            qryMgr.setModifyPartSQL(3, true, "");

            if (objResultTable == null)
                return false;
            else {

                // A block holds at most 10 rows; for example, 25 rows returned gives 10, and 4
                // rows gives 4. With all-load every row returned is taken.
                int nRowCount = m_objAttrib.isAllLoad() ? objResultTable.TABLE.rowCount : getSearchBlockRowCount(objResultTable.TABLE.rowCount);

                ArrayList<CStringArray> _buffer = new ArrayList<>();

                // Without all-load this loop makes one pass. With all-load it keeps going while
                // CURSOR_REMAIN is true.
                while (true) {
                    // The buffer is not cleared between calls. A false result, such as a count
                    // beyond rowData, skips the view update for that pass.
                    boolean result = GetRowsSA(objResultTable, _buffer, nRowCount, false);

                    if (result) {
                        SetImageDataRows(_buffer);
                    }

                    if (objResultTable.CURSOR_REMAIN == false || m_objAttrib.isAllLoad() == false) {

                        break;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        // True means the query returned a table, even when no row reached the view.
        return true;
    }

    /**
     * Copies the first nGetRows rows into _buffer, trimming trailing whitespace from text cells
     * and skipping null rows. Returns false for a null table or any exception, such as
     * nGetRows exceeding rowData. Rows added before the failure stay in the buffer.
     */
    public boolean GetRowsSA(JCursorDBTable objResultTable, ArrayList<CStringArray> _buffer, int nGetRows, boolean bClearBuffer) {
        int i, j;
        Object[] arRowData;
        CStringArray arrtData;

        if (objResultTable == null) {
            return false;
        }

        if (bClearBuffer) {
            _buffer.clear();
        }

        try {

            // Rows are read by position from 0, so nGetRows must not be larger than rowData's
            // length. A count of 0 adds nothing and returns true.
            for (i = 0; i < nGetRows; i++) {
                arRowData = objResultTable.TABLE.rowData[i];

                arrtData = new CStringArray();

                if (arRowData != null) {
                    // Cells are added as they are. Only String cells are replaced by their
                    // end-trimmed form, so byte[] image cells pass through unchanged.
                    arrtData.addAll(Arrays.asList(arRowData));
                    for (j = 0; j < arrtData.size(); j++) {
                        Object item = arrtData.get(j);

                        if (item instanceof String) {
                            String _data = StringLib.trimEnd((String) item);

                            arrtData.set(j, _data);
                        }
                    }
                    _buffer.add(arrtData);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Only column 0 of each row is used. Null or empty rows, null cells, and cells that are
     * neither byte[] nor String are skipped.
     */
    private void SetImageDataRows(ArrayList<CStringArray> arrResultRows) {
        String data = "";

        for (int i = 0; i < arrResultRows.size(); i++) {
            CStringArray row = arrResultRows.get(i);
            if (row != null && row.getCount() > 0) {
                Object obj = row.get(0);
                if (obj != null) {
                    if (obj instanceof byte[]) {
                        byte[] imageBytes = (byte[]) obj;
                        m_wndView.addValue(imageBytes);
                    } else if (obj instanceof String) {
                        data = obj.toString();

                        // A plain substring test in two letter cases. "http:" anywhere in the text
                        // counts, but a mixed case such as "Http:" goes to the view as text.
                        if (data.contains("http:") || data.contains("HTTP:") || data.contains("https:") || data.contains("HTTPS:")) {
                            byte[] bytes = null;
                            try {
                                 // get() waits until the image is loaded and encoded at the atom's
                                 // rect width and height, so this blocks its thread; the thread
                                 // started by DirectExecute or the reload actions carries that
                                 // wait.
                                 bytes = Glide.with(getActivityContext())
                                        .load(data)
                                        .asBitmap()
                                        .toBytes()
                                        .into(getRect().getWidth(), getRect().getHeight())
                                        .get();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // If loading failed, bytes is still null here, and null is what
                            // addValue receives.
                            m_wndView.addValue(bytes);
                        } else {
                            m_wndView.addValue(data);
                        }
                    }

                }
            }
        }
    }

    protected int getSearchBlockRowCount(int nTotalCount) {
        int nRowCount = 10;

        // A total of 0 gives 0, and 25 gives 10.
        return Math.min(nRowCount, nTotalCount);
    }

    /**
     * Paths go to the view in list order; an empty list adds nothing.
     */
    public void setImageFileRows(ArrayList<String> _FilePath) {
        for (String s : _FilePath) {
            m_wndView.addValue(s);
        }
    }

    @Override
    public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        // IDs 0, 1 and 2 stand for 203, 286 and 483, and those full IDs are accepted directly as
        // well. Any other ID returns 3.
        switch (wNameID) {
            case 0: {
                return set_ImageCarouselProperty(203, pvaArgs, pRetVal);
            }
            case 1: {
                return set_GdiProperty(286, pvaArgs, pRetVal);
            }
            case 2: {
                return set_ImageCarouselProperty(483, pvaArgs, pRetVal);
            }
            default:
                if (wNameID == 203) {
                    return set_ImageCarouselProperty(203, pvaArgs, pRetVal);
                }
                if (wNameID == 483) {
                    return set_ImageCarouselProperty(483, pvaArgs, pRetVal);
                }
                if (wNameID == 286) {
                    return set_GdiProperty(286, pvaArgs, pRetVal);
                }
                return 3;
        }
    }

    public int set_ImageCarouselProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) {
        switch (wNameID) {
            case 203:
                int stringType = 0;
                // A second argument equal to 1084 turns each path into a server download path
                // built from the document's server address. Otherwise each path is resolved as a
                // local file for the project.
                if (pvaArgs != null && 1 < pvaArgs.length && pvaArgs[1].toInt() == 1084) {
                    stringType = 1;
                }
                // Only an array value adds images; any other value is ignored and the method still
                // returns 0.
                if (pValue.getType() == CVariantX.VT_ARRAY) {
                    ArrayList<String> _values = new ArrayList<>();

                    for (Object objvArg : pValue.toArray()) {
                        // Elements that are not CVariantX are skipped without error.
                        if ((objvArg instanceof CVariantX)) {
                            String FilePath = ((CVariantX) objvArg).toStringX();

                            if (stringType == 0) {
                                String _path = FileLib.getRealFilepath(FilePath, getProjectName());
                                _values.add(_path);
                            } else {
                                String downloadPath = FileLib.KissGetSmartServerDownloadPath(m_objDoc.getEnvironmentInfo().getServerAddress(), FilePath);
                                _values.add(downloadPath);
                            }
                        }
                    }
                    setImageFileRows(_values);
                }
                break;
            case 483:
                // The script index is mapped by getRealIndex before selecting, and getProperty
                // maps it back with getRealReturnIndex.
                int index = pValue.toInt();
                index = getRealIndex(index);
                m_wndView.setSelectedRow(index);
                break;
            default:
                return 3;
        }
        return 0;
    }

    @Override
    public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        // 4, 5, 218 and 273 clear the images. 6 and 306 move. 3 and 372 clear and then reload from
        // the database on a thread of its own. Any other ID falls through to a property read.
        switch (wPropID) {
            case 4:
            case 5: {
                m_wndView.clearImages();
                return 0;
            }
            case 6: {
                return raw_MoveAction(306, pvaArgs, pRetVal);
            }
            case 218:
            case 273: {
                m_wndView.clearImages();
                return 0;
            }
            case 306: {
                return raw_MoveAction(306, pvaArgs, pRetVal);
            }
            case 3:
            case 372: {
                // The clear happens at once. The reload runs on a new thread and its result is not
                // reported, so the action returns 0 before any image arrives.
                m_wndView.clearImages();
                new Thread(this::loadImageData).start();
                return 0;
            }
            default:
                return getProperty(wPropID, pvaArgs, pRetVal);
        }
    }

    @Override
    public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        // 0 and 203 read through get_GdiProperty with 203, and 1 and 286 with 286. 2 and 483
        // return the selected row mapped by getRealReturnIndex, and any other ID returns 3.
        switch (wNameID) {
            case 0:
                return get_GdiProperty(203, pvaArgs, pRetVal);
            case 1:
                return get_GdiProperty(286, pvaArgs, pRetVal);
            case 2:
                pRetVal.setValue(getRealReturnIndex(m_wndView.getSelectedRow()));
                break;
            default:
                if (wNameID == 203) {
                    return get_GdiProperty(203, pvaArgs, pRetVal);
                }
                if (wNameID == 483) {
                    int i = m_wndView.getSelectedRow();
                    pRetVal.setValue(getRealReturnIndex(i));
                } else {
                    if (wNameID != 286) return 3;
                    return get_GdiProperty(286, pvaArgs, pRetVal);
                }
        }
        return 0;
    }

    public int raw_MoveAction(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        // Only ID 306 with at least two arguments moves; the second argument picks the direction.
        // Any other type or ID does nothing and still returns 0.
        if (wNameID == 306) {
            if (pvaArgs != null && 1 < pvaArgs.length) {
                int nType = pvaArgs[1].toInt();
                switch (nType) {
                    // move back
                    case 1154: {
                        m_wndView.movePrev();
                        break;
                    }
                    // move next
                    case 1155: {
                        m_wndView.moveNext();
                        break;
                    }
                }
            }
        }
        return 0;
    }

}
