/*
 * Exposes a clock view to the script engine: numeric IDs and their short aliases are routed to
 * property getters, setters and start, pause and stop actions, each returning a status code, with
 * 3 for an ID it does not handle. The clock property reads or writes the view's time, either as an
 * HHmmss string or as a number in a chosen unit, and only a DigitalClockofAtom view has its time
 * read or changed. Each entry point has a second form taking a scroll row index, which fetches
 * that row's view from an ExtensionScrollAtom and records it as changed before dispatching. The
 * plain forms use getAtomView() instead.
 */
package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.topatom.ExtensionScrollAtom;
import com.bralador.pqbos.topatom.Land;
import com.bralador.pqbos.topatom.Scrollable;
import com.bralador.pqbos.topsmartatom.control.DigitalClockofAtom;
import com.bralador.pqbos.topsmartatom.control.SmartClockofAtom;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class SmartClockAtom extends Land {
    /**
     * Attribute object cast to SmartClockAttrib, filled in when the control is created.
     */
    private SmartClockAttrib m_objAttrib;

    /**
     * The atom's view, looked up again by action.
     */
    private SmartClockofAtom m_wndView;

    // Serialize 함수
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        // Adds nothing to the archive beyond the base class's fields.
        super.serialize(ar);
    }

    @Override
    protected View createControl(Context objContext) {
        // Caches the attribute as SmartClockAttrib; no view is built here.
        m_objAttrib = (SmartClockAttrib)this.getAttrib();
        return null;
    }

    @Override
    protected View createControl(Context objContext, int nRow, int nCol) {
        // Same caching as the single-view form.
        m_objAttrib = (SmartClockAttrib)this.getAttrib();
        return null;
    }

    // Get Property Method
    // Script aliases (0..4) map onto the property IDs.
    @Override
    public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal) throws PQScriptException {
        // Each alias shares a case with its ID, and the canonical ID is what gets passed on, so
        // the handlers only ever see 203, 286, 251, 300 or 301.
        switch(wNameID) {
            case 203:
            case 0:
                // The clock handler receives the current view, which may be null; in that case it
                // returns 3.
                return get_ClockProperty(203, pvaArgs, pRetVal, (SmartClockofAtom)this.getAtomView());
            case 1:
            case 286:
                return get_GdiProperty(286, pvaArgs, pRetVal);
            case 2:
            case 251:
                return get_AtomProperty(251, pvaArgs, pRetVal);
            case 3:
            case 300:
                return get_AtomProperty(300, pvaArgs, pRetVal);
            case 4:
            case 301:
                return get_AtomProperty(301, pvaArgs, pRetVal);
        }
        return 3;
    }

    // Set Property
    @Override
    public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue) throws PQScriptException {
        // Like getProperty, but 9 and 272 are also accepted here and routed to the window setter.
        switch(wNameID) {
            case 203:
            case 0:
                return set_ClockProperty(203, pvaArgs, pValue, (SmartClockofAtom)this.getAtomView());
            case 1:
            case 286:
                return set_GdiProperty(286, pvaArgs, pValue);
            case 2:
            case 251:
                return set_AtomProperty(251, pvaArgs, pValue);
            case 3:
            case 300:
                return set_AtomProperty(300, pvaArgs, pValue);
            case 4:
            case 301:
                return set_AtomProperty(301, pvaArgs, pValue);
            case 9:
            case 272:
                return set_WindowProperty(272, pvaArgs, pValue);
        }
        return 3;
    }

    /**
     * Writes the clock reading into pValue and returns 0 for ID 203, or 3 for a null view or any
     * other ID. With no second argument the result is a string; with one, pvaArgs[1] picks the
     * unit of a double.
     */
    public int get_ClockProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, SmartClockofAtom wndView) {
        if(wndView == null) return 3;

        switch(wNameID) {
            case 203:
                if(pvaArgs == null || pvaArgs.length <= 1) {
                    if(wndView instanceof DigitalClockofAtom) {
                        SimpleDateFormat objFormat = new SimpleDateFormat("HHmmss");
                        // The view's time is milliseconds of a day as shown, so read in UTC.
                        objFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // Example: a getNowTime() of 5,400,000 ms formats as "013000", that is 1 h
                        // 30 m 0 s.
                        String value = objFormat.format(((DigitalClockofAtom) wndView).getNowTime());
                        pValue.setValue(value);
                    }
                    else {
                        // A view that is not a digital clock reports an empty string but still
                        // returns 0.
                        pValue.setValue("");
                    }
                }
                else {
                    if(wndView instanceof DigitalClockofAtom) {
                        long lValue = ((DigitalClockofAtom) wndView).getNowTime();
                        double dValue = 0.0;
                        // Unit selector: 1035 hours, 1036 minutes, 1037 seconds, 1038 milliseconds
                        switch (pvaArgs[1].toInt()) {
                            case 1035:
                                // Example: 5,400,000 ms / 60.0 / 60 / 1000 = 1.5 hours; dividing
                                // by 60.0 first makes the whole chain floating point.
                                dValue = lValue / 60.0 / 60 / 1000;
                                break;
                            case 1036:
                                dValue = lValue / 60.0 / 1000;
                                break;
                            case 1037:
                                dValue = lValue / 1000.0;
                                break;
                            case 1038:
                                dValue = lValue;
                                break;
                        }
                        // A selector outside 1035..1038 leaves dValue at 0.0.
                        pValue.setValue(dValue);
                    }
                    else {
                        pValue.setValue("");
                    }
                }
                return 0;
        }
        return 3;
    }

    /**
     * Sets the clock property for ID 203 and returns 0, or 3 for a null view or any other ID.
     * Without a second argument the string is stored through setValue; with one, pValue is read in
     * the unit chosen by pvaArgs[1] and converted to milliseconds.
     */
    public int set_ClockProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, SmartClockofAtom wndView) {
        if(wndView == null) return 3;

        switch(wNameID) {
            case 203:
                if(pvaArgs == null || pvaArgs.length <= 1) {
                    // The string goes to the two-argument setValue overload, which passes only the
                    // string to the base class.
                    setValue(pValue.toStringX(), wndView);
                }
                else {
                    double dValue = 0.0;
                    // Unit selector: 1035 hours, 1036 minutes, 1037 seconds, 1038 milliseconds
                    switch (pvaArgs[1].toInt()) {
                        case 1035:
                            // Example: 1.5 hours becomes 1.5 × 1000 × 60 × 60 = 5,400,000 ms.
                            dValue = pValue.toDouble();
                            dValue *= 1000;
                            dValue *= 60;
                            dValue *= 60;
                            break;
                        case 1036:
                            dValue = pValue.toDouble();
                            dValue *= 1000;
                            dValue *= 60;
                            break;
                        case 1037:
                            dValue = pValue.toDouble();
                            dValue *= 1000;
                            break;
                        case 1038:
                            dValue = pValue.toDouble();
                            break;
                    }
                    if(wndView instanceof DigitalClockofAtom) {
                        DigitalClockofAtom objClock = (DigitalClockofAtom) wndView;
                        Calendar calTime = objClock.getCalendar();
                        // The cast drops any fraction of a millisecond, so 1.0005 s gives 1000 ms.
                        // The view's own Calendar is reused and its time is then handed back
                        // through setTime.
                        calTime.setTimeInMillis((long) dValue);
                        objClock.setTime(calTime.getTime());
                    }
                }
                // Returns 0 even when the view is not a digital clock and nothing changed.
                return 0;
        }
        return 3;
    }

    @Override
    public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal) throws PQScriptException {
        // The view is looked up on every call and kept in m_wndView, so each action acts on the
        // current view.
        m_wndView = (SmartClockofAtom)this.getAtomView();
        if(m_wndView == null) return 3;
        switch(wPropID) {
            case 6:
            case 231:
                m_wndView.start();
                return 0;
            case 8:
            case 195:
                m_wndView.pause();
                return 0;
            case 7:
            case 184:
                m_wndView.stop();
                return 0;
            // 5 and 306 are accepted but do nothing.
            case 5:
            case 306:
                return 0;
            // Any other ID is treated as a property read, so scripts can read properties through
            // action.
            default:
                return getProperty(wPropID, pvaArgs, pRetVal);
        }
    }

    // Extension method Scroll 관련
    @Override
    public int getProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pRetVal, int nScrollRowIndex) throws PQScriptException {
        // This row form works only when the scroll container is an ExtensionScrollAtom; otherwise
        // it returns 3.
        Scrollable scrollAtomCore = this.getScrollAtom();

        if(scrollAtomCore == null || !(scrollAtomCore instanceof ExtensionScrollAtom)) return 3;
        ExtensionScrollAtom scrollAtom = (ExtensionScrollAtom) scrollAtomCore;
        SmartClockofAtom pView = (SmartClockofAtom) scrollAtom.getAtomView(this, nScrollRowIndex, false);

        // The row's view is registered as changed before dispatch, even for a read or an unknown
        // ID.
        scrollAtom.addChangedPropertyView(nScrollRowIndex, this.getVarName(), pView);

        switch(wNameID) {
            case 203:
            case 0:
                // Only the clock property uses the row's view; the other IDs go to the inherited
                // handlers without it.
                return get_ClockProperty(203, pvaArgs, pRetVal, pView);
            case 1:
            case 286:
                return get_GdiProperty(286, pvaArgs, pRetVal);
            case 2:
            case 251:
                return get_AtomProperty(251, pvaArgs, pRetVal);
            case 3:
            case 300:
                return get_AtomProperty(300, pvaArgs, pRetVal);
            case 4:
            case 301:
                return get_AtomProperty(301, pvaArgs, pRetVal);
            case 9:
            case 272:
                return get_WindowProperty(272, pvaArgs, pRetVal);
        }
        return 3;
    }

    @Override
    public int setProperty(int wNameID, CVariantX[] pvaArgs, CVariantX pValue, int nScrollRowIndex) throws PQScriptException {
        Scrollable scrollAtomCore = this.getScrollAtom();

        // Unlike the row getter, a missing extension scroll atom falls back to the base setter
        // instead of returning 3.
        if(scrollAtomCore == null || !(scrollAtomCore instanceof ExtensionScrollAtom)) return super.setProperty(wNameID, pvaArgs, pValue, nScrollRowIndex);
        ExtensionScrollAtom scrollAtom = (ExtensionScrollAtom) scrollAtomCore;
        SmartClockofAtom pView = (SmartClockofAtom) scrollAtom.getAtomView(this, nScrollRowIndex, false);

        scrollAtom.addChangedPropertyView(nScrollRowIndex, this.getVarName(), pView);

        switch(wNameID) {
            case 203:
            case 0:
                return set_ClockProperty(203, pvaArgs, pValue, pView);
            case 1:
            case 286:
                return set_GdiProperty(286, pvaArgs, pValue);
            case 2:
            case 251:
                return set_AtomProperty(251, pvaArgs, pValue);
            case 3:
            case 300:
                return set_AtomProperty(300, pvaArgs, pValue);
            case 4:
            case 301:
                return set_AtomProperty(301, pvaArgs, pValue);
            case 9:
            case 272:
                return set_WindowProperty(272, pvaArgs, pValue);
        }
        return 3;
    }

    @Override
    public int action(int wPropID, CVariantX[] pvaArgs, CVariantX pRetVal, int nScrollRowIndex) throws PQScriptException {
        Scrollable scrollAtomCore = this.getScrollAtom();

        // Without an extension scroll atom the action counts as done and returns 0.
        if(scrollAtomCore == null || !(scrollAtomCore instanceof ExtensionScrollAtom)) return 0;
        ExtensionScrollAtom scrollAtom = (ExtensionScrollAtom) scrollAtomCore;
        SmartClockofAtom pView = (SmartClockofAtom) scrollAtom.getAtomView(this, nScrollRowIndex, false);

        scrollAtom.addChangedPropertyView(nScrollRowIndex, this.getVarName(), pView);

        switch(wPropID) {
            case 6:
            case 231:
                // Start, pause and stop act on the row's view, not on m_wndView.
                pView.start();
                return 0;
            case 8:
            case 195:
                pView.pause();
                return 0;
            case 7:
            case 184:
                pView.stop();
                return 0;
            case 5:
            case 306:
                return 0;
            default:
                // Falls back to the row getProperty, so the result comes from the row's view.
                return getProperty(wPropID, pvaArgs, pRetVal, nScrollRowIndex);
        }
    }

    @Override
    public void setValue(String strValue) {
        super.setValue(strValue);
    }

    public void setValue(String strValue, SmartClockofAtom wndView) {
        super.setValue(strValue);
    }

    @Override
    public String getValue() {
        return super.getValue();
    }
}
