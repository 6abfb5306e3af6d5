/*
 * Shows a progress value as a vertical bar view and maps numeric property and action ids onto its
 * progress attribute. Callers may pass a full id or a short alias; action, getProperty and
 * setProperty fold both onto the full id and hand off to get_ProgProperty, set_ProgProperty,
 * raw_ProgAction or the inherited Gdi, Ref, Atom, move and land handlers. Property reads and
 * writes come in two forms: one works on the attribute from getAttrib() and the single view kept
 * in m_wndProgress, the other takes a scroll row index and works on the attribute and view of that
 * row, fetched from the scroll atom. Results are status codes, with 0 for success and 3 for an id
 * the branch does not handle.
 */
package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topatom.control.ProgressofAtom;
import com.bralador.pqbos.topatom.control.VerticalProgressofAtom;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class VerticalProgress extends Progress {
    /**
     * The view built by createControl(Context); setProgressValue() redraws only this one, while
     * views made per row cell are never stored here.
     */
    private VerticalProgressofAtom m_wndProgress;

    /**
     * Adds nothing to the archive beyond what the superclass writes or reads, so the view field is
     * not persisted.
     */
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    /**
     * Builds the main view, styles it from m_pAttrib and seeds its percent; it must run before any
     * non-row property write or progress action, because those redraw through m_wndProgress.
     */
    @Override
    protected View createControl(Context context) {
        m_wndProgress = new VerticalProgressofAtom(context, this);
        m_wndProgress.setLandStyle(m_pAttrib);
        m_wndProgress.setPercent(this.getProgressPercent());
        mContext = context;
        return m_wndProgress;
    }

    /**
     * Builds a fresh view for one scroll cell on each call and does not keep it; nRow and nCol are
     * not used, and later row updates reach the view again through the scroll atom's getAtomView.
     */
    @Override
    protected View createControl(Context context, int nRow, int nCol) {
        VerticalProgressofAtom atom = new VerticalProgressofAtom(context,
                this);
        atom.setLandStyle(getAttrib());
        atom.setPercent(this.getProgressPercent());
        mContext = context;
        return atom;
    }

    /**
     * Placement is left entirely to the superclass.
     */
    @Override
    public void moveControl(View wndAtom, Rectangle rcAtom) {
        super.moveControl(wndAtom, rcAtom);
    }

    /**
     * Routes an action id to its handler; for example action(18, ...) calls raw_ProgAction(467,
     * ...), which advances the attribute and redraws the bar.
     */
    @Override
    public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        // Both ids lead to the same move handler, which gets the caller's arguments unchanged.
        if (wPropID == 306 || wPropID == 20){
            return raw_MoveAtom(pvaArgs, pRetVal);
        }
        // ids 18, 19, 21 and 22 are short aliases of the step, reset, enable and refresh actions
        switch (wPropID) {
            case 18:
            case 467:
                return raw_ProgAction(467, pvaArgs, pRetVal);
            case 19:
            case 468:
                return raw_ProgAction(468, pvaArgs, pRetVal);
            case 21:
            case 344:
                return raw_LandAction(344, pvaArgs, pRetVal);
            case 22:
            case 345:
                return raw_LandAction(345, pvaArgs, pRetVal);
            // An id that is not an action is tried as a property read, so it yields 3 unless
            // getProperty knows it.
            default:
                return getProperty(wPropID, pvaArgs, pRetVal);
        }
    }

    /**
     * Reads one progress field of this object's own attribute into objRetVal; 7 means there is no
     * attribute, 3 an unknown id.
     */
    @Override
    public int get_ProgProperty(Integer nNameID, CVariantX[] arArgument,
                                CVariantX objRetVal) {
        ProgressAttrib pAttrib = (ProgressAttrib) getAttrib();
        if (pAttrib == null)
            return 7;// 조작실패

        switch (nNameID) {
            case 279:
                objRetVal.setValue(pAttrib.getTitle());
                return 0;
            case 203:
            case 485:
                objRetVal.setValue(pAttrib.getValue());
                return 0;
            case 231:
                objRetVal.setValue(pAttrib.getMinValue());
                return 0;
            case 232:
                objRetVal.setValue(pAttrib.getMaxValue());
                return 0;
            // Reports success but leaves objRetVal as the caller passed it.
            case 465:
                return 0;
            case 466:
                objRetVal.setValue(pAttrib.getStep());
                return 0;
            default:
                return 3;
        }
    }

    /**
     * Same reads as the overload above, but from the attribute of the view shown in scroll row
     * nScrollRowIndex, so each row can hold its own value, range and title.
     */
    @Override
    public int get_ProgProperty(Integer nNameID, CVariantX[] arArgument,
                                CVariantX objRetVal, int nScrollRowIndex) {
        Scrollable objScrollAtom = this.getScrollAtom();
        if (objScrollAtom != null) {
            // An ExtensionScrollAtom is asked through its three-argument getAtomView with false;
            // either way the row view is cast to ProgressofAtom and its progress atom's attribute
            // is read.
            ProgressAttrib pAttrib =
                    (objScrollAtom instanceof ExtensionScrollAtom)
                            ? (ProgressAttrib) ((ProgressofAtom) ((ExtensionScrollAtom) objScrollAtom).getAtomView(this, nScrollRowIndex, false))
                                .getProgressAtom().getAttrib()
                            : (ProgressAttrib) ((ProgressofAtom) objScrollAtom.getAtomView(this, nScrollRowIndex))
                                .getProgressAtom().getAttrib();
            if (pAttrib == null)
                return 7;// 조작실패

            switch (nNameID) {
                case 279:
                    objRetVal.setValue(pAttrib.getTitle());
                    return 0;
                case 203:
                case 485:
                    objRetVal.setValue(pAttrib.getValue());
                    return 0;
                case 231:
                    objRetVal.setValue(pAttrib.getMinValue());
                    return 0;
                case 232:
                    objRetVal.setValue(pAttrib.getMaxValue());
                    return 0;
                case 465:
                    return 0;
                case 466:
                    objRetVal.setValue(pAttrib.getStep());
                    return 0;
                default:
                    return 3;
            }
        }
        // Without a scroll atom no row can be resolved, so the call reports an unknown id.
        return 3;
    }

    /**
     * Writes one progress field of this object's attribute and, for value, range and title,
     * redraws m_wndProgress; objValue is converted with toInt() for numbers and toStringX() for
     * the title.
     */
    @Override
    public int set_ProgProperty(Integer nNameID, CVariantX[] arArgument,
                                CVariantX objValue) {
        ProgressAttrib pAttrib = (ProgressAttrib) getAttrib();
        if (pAttrib == null)
            return 7;// 조작실패
        switch (nNameID) {
            case 279:
                pAttrib.setTitle(objValue.toStringX());
                setProgressValue();
                return 0;
            case 203:
            case 485:
                // A value, min, max or title change redraws the bar; step is stored only.
                pAttrib.setValue(objValue.toInt());
                setProgressValue();
                return 0;
            case 231:
                pAttrib.setMinValue(objValue.toInt());
                setProgressValue();
                return 0;
            case 232:
                pAttrib.setMaxValue(objValue.toInt());
                setProgressValue();
                return 0;
            // Accepted as success without storing anything.
            case 465:
                return 0;
            case 466:
                pAttrib.setStep(objValue.toInt());
                return 0;
            default:
                return 3;
        }
    }

    /**
     * Row form of the write: it resolves the row's view, writes that row's attribute and redraws
     * only that view, leaving m_wndProgress untouched.
     */
    @Override
    public int set_ProgProperty(Integer nNameID, CVariantX[] arArgument,
                                CVariantX objValue, int nScrollRowIndex) {
        Scrollable objScrollAtom = this.getScrollAtom();
        if (objScrollAtom != null) {
            VerticalProgressofAtom atom =
                    (objScrollAtom instanceof ExtensionScrollAtom)
                            ? (VerticalProgressofAtom) ((ExtensionScrollAtom) objScrollAtom).getAtomView(this, nScrollRowIndex, false)
                            : (VerticalProgressofAtom) objScrollAtom.getAtomView(this, nScrollRowIndex);
            // Registers the row view under the row index and getVarName() with the
            // ExtensionScrollAtom before the attribute is changed.
            if (objScrollAtom instanceof ExtensionScrollAtom) {
                ((ExtensionScrollAtom) objScrollAtom).addChangedPropertyView(nScrollRowIndex, getVarName(), atom);
            }

            // The attribute comes from the row view's progress atom, not from getAttrib(), so
            // other rows keep their values.
            ProgressAttrib pAttrib = (ProgressAttrib) atom
                    .getProgressAtom().getAttrib();
            if (pAttrib == null)
                return 7;// 조작실패
            switch (nNameID) {
                case 279:
                    pAttrib.setTitle(objValue.toStringX());
                    setProgressValue(atom, pAttrib);
                    return 0;
                case 203:
                case 485:
                    pAttrib.setValue(objValue.toInt());
                    setProgressValue(atom, pAttrib);
                    return 0;
                case 231:
                    pAttrib.setMinValue(objValue.toInt());
                    setProgressValue(atom, pAttrib);
                    return 0;
                case 232:
                    pAttrib.setMaxValue(objValue.toInt());
                    setProgressValue(atom, pAttrib);
                    return 0;
                case 465:
                    return 0;
                case 466:
                    pAttrib.setStep(objValue.toInt());
                    return 0;
                default:
                    return 3;
            }
        }
        return 0;
    }

    /**
     * Runs a progress action on this object's attribute and redraws the main view; 467 calls
     * progress() and 468 calls initProgressValue().
     */
    @Override
    public int raw_ProgAction(Integer wNameID, CVariantX[] pvaArgs,
                              CVariantX pRetVal) {
        ProgressAttrib pAttrib = (ProgressAttrib) getAttrib();
        switch (wNameID) {
            case 467:
                pAttrib.progress();
                setProgressValue();
                return 0;
            case 468:
                pAttrib.initProgressValue();
                setProgressValue();
                return 0;
            default:
                return 3;
        }
    }

    /**
     * Redraws the main view and recomputes its percent from this object's attribute; m_wndProgress
     * is set only in createControl(Context), so that call has to come first.
     */
    private void setProgressValue() {
        m_wndProgress.setProgress();
        m_wndProgress.setPercent(this.getProgressPercent());
    }

    /**
     * The percent is computed from the given row attribute, so the row's own minimum, maximum and
     * value decide how full its bar is.
     */
    private void setProgressValue(
            VerticalProgressofAtom atom, ProgressAttrib pAttrib) {
        atom.setProgress();
        atom.setPercent(this.getProgressPercent(pAttrib));
    }

    /**
     * Maps short aliases 0 to 17 onto full ids; for example getProperty(2, ...) calls
     * get_ProgProperty(231, ...), which puts the minimum value into pRetVal and returns 0. Ids 7,
     * 9, 11 and 12 and their full forms fall through to 3.
     */
    @Override
    public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        // ids 0-17 are short aliases of the full property ids
        switch (wNameID) {
            case 0:
            case 203:
                return get_ProgProperty(203, pvaArgs, pRetVal);
            case 1:
            case 279:
                return get_ProgProperty(279, pvaArgs, pRetVal);
            case 2:
            case 231:
                return get_ProgProperty(231, pvaArgs, pRetVal);
            case 3:
            case 232:
                return get_ProgProperty(232, pvaArgs, pRetVal);
            case 4:
            case 465:
                return get_ProgProperty(465, pvaArgs, pRetVal);
            case 5:
            case 466:
                return get_ProgProperty(466, pvaArgs, pRetVal);
            case 6:
            case 485:
                return get_ProgProperty(485, pvaArgs, pRetVal);

            // Drawing ids go to the Gdi reader; 9 and 287 are not readable here though setProperty
            // accepts them.
            case 8:
            case 286:
                return get_GdiProperty(286, pvaArgs, pRetVal);
            case 10:
            case 253:
                return get_GdiProperty(253, pvaArgs, pRetVal);

            case 13:
            case 302:
                return get_RefProperty(302, pvaArgs, pRetVal);
            case 14:
            case 303:
                return get_RefProperty(303, pvaArgs, pRetVal);

            case 15:
            case 251:
                return get_AtomProperty(251, pvaArgs, pRetVal);
            case 16:
            case 300:
                return get_AtomProperty(300, pvaArgs, pRetVal);
            case 17:
            case 301:
                return get_AtomProperty(301, pvaArgs, pRetVal);
        }
        return 3;
    }

    /**
     * Row form of the property read: only the progress ids use the row index, while Gdi, Ref and
     * Atom reads ignore it and act on this object as a whole.
     */
    @Override
    public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal, int nScrollRowIndex) {
        Scrollable objScrollAtom = this.getScrollAtom();
        // Without a scroll atom every id, even a known one, yields 3.
        if (objScrollAtom != null) {
            switch (wNameID) {
                case 0:
                case 203:
                    return get_ProgProperty(203, pvaArgs, pRetVal, nScrollRowIndex);
                case 1:
                case 279:
                    return get_ProgProperty(279, pvaArgs, pRetVal, nScrollRowIndex);
                case 2:
                case 231:
                    return get_ProgProperty(231, pvaArgs, pRetVal, nScrollRowIndex);
                case 3:
                case 232:
                    return get_ProgProperty(232, pvaArgs, pRetVal, nScrollRowIndex);
                case 4:
                case 465:
                    return get_ProgProperty(465, pvaArgs, pRetVal, nScrollRowIndex);
                case 5:
                case 466:
                    return get_ProgProperty(466, pvaArgs, pRetVal, nScrollRowIndex);
                case 6:
                case 485:
                    return get_ProgProperty(485, pvaArgs, pRetVal, nScrollRowIndex);
                // The Gdi reader gets no row index, so all rows report the same drawing value.
                case 8:
                case 286:
                    return get_GdiProperty(286, pvaArgs, pRetVal);
                case 10:
                case 253:
                    return get_GdiProperty(253, pvaArgs, pRetVal);
                case 13:
                case 302:
                    return get_RefProperty(302, pvaArgs, pRetVal);
                case 14:
                case 303:
                    return get_RefProperty(303, pvaArgs, pRetVal);
                case 15:
                case 251:
                    return get_AtomProperty(251, pvaArgs, pRetVal);
                case 16:
                case 300:
                    return get_AtomProperty(300, pvaArgs, pRetVal);
                case 17:
                case 301:
                    return get_AtomProperty(301, pvaArgs, pRetVal);
            }
        }
        return 3;
    }

    /**
     * Maps short aliases onto full ids for writes; for example setProperty(3, ...) calls
     * set_ProgProperty(232, ...), which stores the maximum and redraws the main view.
     */
    @Override
    public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) {
        switch (wNameID) {
            case 0:
            case 203:
                return set_ProgProperty(203, pvaArgs, pRetVal);
            case 1:
            case 279:
                return set_ProgProperty(279, pvaArgs, pRetVal);
            case 2:
            case 231:
                return set_ProgProperty(231, pvaArgs, pRetVal);
            case 3:
            case 232:
                return set_ProgProperty(232, pvaArgs, pRetVal);
            case 4:
            case 465:
                return set_ProgProperty(465, pvaArgs, pRetVal);
            case 5:
            case 466:
                return set_ProgProperty(466, pvaArgs, pRetVal);
            case 6:
            case 485:
                return set_ProgProperty(485, pvaArgs, pRetVal);
            case 8:
            case 286:
                return this.set_GdiProperty(286, pvaArgs, pRetVal);
            // Id 287 is writable here, unlike in getProperty.
            case 9:
            case 287:
                return this.set_GdiProperty(287, pvaArgs, pRetVal);
            case 10:
            case 253:
                return this.set_GdiProperty(253, pvaArgs, pRetVal);
            // Only 303 among the Ref ids is writable; 13 and 302 are readable but fall through to
            // 3 here.
            case 14:
            case 303:
                return this.set_RefProperty(303, pvaArgs, pRetVal);
            case 15:
            case 251:
                return this.set_AtomProperty(251, pvaArgs, pRetVal);
            case 16:
            case 300:
                return this.set_AtomProperty(300, pvaArgs, pRetVal);
            case 17:
            case 301:
                return this.set_AtomProperty(301, pvaArgs, pRetVal);

        }
        return 3;
    }

    /**
     * Row form of the property write: progress and Gdi ids are applied to the given row, while Ref
     * and Atom ids take no row index.
     */
    @Override
    public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal, int nScrollRowIndex) {
        Scrollable objScrollAtom = this.getScrollAtom();
        if (objScrollAtom != null) {
            switch (wNameID) {
                case 0:
                case 203:
                    return set_ProgProperty(203, pvaArgs, pRetVal, nScrollRowIndex);
                case 1:
                case 279:
                    return set_ProgProperty(279, pvaArgs, pRetVal, nScrollRowIndex);
                case 2:
                case 231:
                    return set_ProgProperty(231, pvaArgs, pRetVal, nScrollRowIndex);
                case 3:
                case 232:
                    return set_ProgProperty(232, pvaArgs, pRetVal, nScrollRowIndex);
                case 4:
                case 465:
                    return set_ProgProperty(465, pvaArgs, pRetVal, nScrollRowIndex);
                case 5:
                case 466:
                    return set_ProgProperty(466, pvaArgs, pRetVal, nScrollRowIndex);
                case 6:
                case 485:
                    return set_ProgProperty(485, pvaArgs, pRetVal, nScrollRowIndex);
                // Gdi writes pass the row index on, so drawing changes can target one row.
                case 8:
                case 286:
                    return this.set_GdiProperty(286, pvaArgs, pRetVal, nScrollRowIndex);
                case 9:
                case 287:
                    return this.set_GdiProperty(287, pvaArgs, pRetVal, nScrollRowIndex);
                case 10:
                case 253:
                    return this.set_GdiProperty(253, pvaArgs, pRetVal, nScrollRowIndex);
                // Ref and Atom writes drop the row index and act on this object as a whole.
                case 14:
                case 303:
                    return this.set_RefProperty(303, pvaArgs, pRetVal);
                case 15:
                case 251:
                    return this.set_AtomProperty(251, pvaArgs, pRetVal);
                case 16:
                case 300:
                    return this.set_AtomProperty(300, pvaArgs, pRetVal);
                case 17:
                case 301:
                    return this.set_AtomProperty(301, pvaArgs, pRetVal);

            }
        }
        // Reached for an unknown id or when there is no scroll atom.
        return 3;
    }
}
