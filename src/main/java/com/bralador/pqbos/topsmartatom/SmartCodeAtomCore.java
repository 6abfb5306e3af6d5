/*
 * Drives a code-image view, a SmartCodeofAtom held in the inherited m_wndView, from scripts.
 * Property IDs and aliases 0..5 route to GDI, atom and code-value handlers, where 203 reads or
 * writes the view's value. Actions 7/306 move the atom and 6/245 run a code command, and any other
 * action ID is read as a property. The code command saves the view's image to a project file when
 * command 1134 comes with a function value above 1; on Android Q and later it first checks that
 * the target can be written.
 */
package com.bralador.pqbos.topsmartatom;

import android.os.Build;

import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.topatom.Touch;
import com.bralador.pqbos.topsmartatom.control.SmartCodeofAtom;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SmartCodeAtomCore extends Touch {
    /**
     * Initialises the QR view only when the current view is a SmartCodeofAtom; otherwise nothing
     * happens.
     */
    public void initiateQRView() {
        if(m_wndView instanceof SmartCodeofAtom) {
            ((SmartCodeofAtom) m_wndView).initQRView();
        }
    }

    // Serialize 함수
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    // Script aliases (0..5) map onto the property IDs.
    @Override
    public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        // Unlike SmartClockAtom, alias 2 maps to 253 here and the atom properties sit at aliases
        // 3..5.
        switch (wNameID) {
            case 1:
            case 286:
                return set_GdiProperty(286, pvaArgs, pRetVal);
            case 2:
            case 253:
                return set_GdiProperty(253, pvaArgs, pRetVal);
            case 3:
            case 251:
                return set_AtomProperty(251, pvaArgs, pRetVal);
            case 4:
            case 300:
                return set_AtomProperty(300, pvaArgs, pRetVal);
            case 5:
            case 301:
                return set_AtomProperty(301, pvaArgs, pRetVal);
            case 0:
            case 203:
                return set_SmartCodeProperty(203, pvaArgs, pRetVal);
        }
        return 3;
    }

    @Override
    public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        switch (wNameID) {
            case 1:
            case 286:
                return get_GdiProperty(286, pvaArgs, pRetVal);
            case 2:
            case 253:
                return get_GdiProperty(253, pvaArgs, pRetVal);
            case 3:
            case 251:
                return get_AtomProperty(251, pvaArgs, pRetVal);
            case 4:
            case 300:
                return get_AtomProperty(300, pvaArgs, pRetVal);
            case 5:
            case 301:
                return get_AtomProperty(301, pvaArgs, pRetVal);
            case 0:
            case 203:
                return get_SmartCodeProperty(203, pvaArgs, pRetVal);
        }
        return 3;
    }

    @Override
    public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        switch (wPropID) {
            case 7:
            case 306:
                return raw_MoveAtom(pvaArgs, pRetVal);
            case 6:
            case 245:
                return raw_SmartCodeAction(pvaArgs, pRetVal);
            default:
                return getProperty(wPropID, pvaArgs, pRetVal);
        }
    }

    /**
     * Returns 7 when there is no attribute, and returns 0 with pRetVal left unset when there is no
     * view.
     */
    public int get_SmartCodeProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        SmartCodeAttrib objAttrib = (SmartCodeAttrib)this.getAttrib();
        if(objAttrib == null) return 7;
        SmartCodeofAtom wndView = (SmartCodeofAtom) m_wndView;
        if(wndView == null) {
            return 0;
        }
        switch (wNameID) {
            case 203:
                pRetVal.setValue(wndView.getValue());
                break;
        }
        return 0;
    }

    /**
     * The view is checked first, so a missing view returns 0 even when the attribute is also
     * missing.
     */
    public int set_SmartCodeProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) {
        SmartCodeAttrib objAttrib = (SmartCodeAttrib)this.getAttrib();
        SmartCodeofAtom wndView = (SmartCodeofAtom) m_wndView;
        if(wndView == null) return 0;
        if(objAttrib == null) return 7;

        switch (wNameID) {
            case 203:
                wndView.setValue(pValue.toStringX());
                return 0;
        }
        return 3;
    }

    public int raw_SmartCodeAction(CVariantX[] pvaArgs,  CVariantX pRetVal) {
        int dwArgs;

        // A null array or fewer than two arguments returns 9 before the view is looked at.
        if (pvaArgs == null) return 9;
        dwArgs = pvaArgs.length;
        if (dwArgs < 2) return 9;

        // pvaArgs[0] is the function value; saving happens only when it is greater than 1.
        int nFunction = pvaArgs[0].toInt();

        SmartCodeofAtom wndView = (SmartCodeofAtom)m_wndView;
        if (wndView == null) return 7;

        // Command 1134 saves the code image to the file given in the third argument
        int nCmd0 = pvaArgs[1].toInt();
        if(nCmd0 == 1134 && 1 < nFunction){
            if (dwArgs < 3) return 9;
            String filepath = pvaArgs[2].toStringX();
            // The script path is resolved against the current project's name before use.
            filepath = FileLib.getRealFilepath(filepath, this.m_objDoc.getProjectName());
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                Path path = Paths.get(filepath);
                // A file that does not exist yet needs a writable folder; an existing file must be
                // writable itself. Otherwise the call returns 7 without saving.
                boolean wFlag = Files.isWritable(Files.exists(path) ? path : path.getParent());
                if(!wFlag){
                    return 7;
                }
                wndView.SaveFileImage(filepath);
            }
            else{
                // Before Android Q the file is saved without the writability check.
                wndView.SaveFileImage(filepath);
            }
        }
        // Example: arguments [2, 1134, "a.png"] save the image and then set 1. Arguments [1, 1134]
        // skip the save but still set 1 and return 0.
        pRetVal.setValue(1);

        return 0;
    }

    public void SetContentString(String sContent, boolean bScrollChangeFlag) {
    }
}
