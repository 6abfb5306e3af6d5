/*
 * Connects a progress-bar atom to its Android views and routes numbered property reads, writes and
 * actions onto its ProgressAttrib. createControl(Context) builds the one view kept in
 * m_wndProgress. The row variant builds a new view for a scrollable row each time and does not
 * keep it. getProperty, setProperty and action each accept two IDs per property, a small one and a
 * larger one, and fold both onto the larger one before delegating to the get_/set_ProgProperty
 * methods or to inherited GDI, atom and reference handlers. The methods return 0 on success, 3 for
 * an unhandled ID and 7 when no attribute exists.
 */
package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.bralador.pqbos.topatom.control.ProgressofAtom;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class Progress extends See {

	@Override
	public void serialize(CArchiveX arSee) throws PQSerializeException {
		super.serialize(arSee);
	}

	/**
	 * The view built by createControl(Context); setProgressValue() and startAnimation use it, so
	 * that method must have run before any standalone Value, Min, Max, Title or action update.
	 */
	ProgressofAtom m_wndProgress;
	@Override
	protected View createControl(Context context) {
		m_wndProgress = new ProgressofAtom(context, this);
		m_wndProgress.setLandStyle(m_pAttrib);
		m_wndProgress.setPercent(getProgressPercent());
		mContext = context;
		return m_wndProgress;
    }
	@Override
	protected View createControl(Context context, int _nrow, int _col) {
		// A new view is built for the given row and column on each call and is not stored, so
		// later updates to it go through the nRow overloads, which look the view up again.
		ProgressofAtom lview = new ProgressofAtom(context, this);
		lview.setLandStyle(getAttrib());
		lview.setScrollPosition(_nrow, _col);
		lview.setPercent(getProgressPercent());
		mContext = context;
		return lview;
    }
	
	@Override
	public void moveControl(View pWnd, Rectangle rc) {
		// The base gets a copy, so any change it makes to the rectangle does not reach the
		// caller's rc.
		Rectangle pSrc = rc.clone();
		super.moveControl(pWnd, pSrc);
	}

	Context mContext;
	public String getProgressPercent() {
		ProgressAttrib attrib = (ProgressAttrib) getAttrib();
		int nValue = 0;
		// When max does not exceed min the numerator is 0, and the float division gives NaN (0/0f)
		// or -0.0, both of which cast to 0. A value outside the range is not clamped: value -10
		// with min 0 and max 100 gives "-10".
		if (attrib.getMaxValue() - attrib.getMinValue() <= 0) nValue = 0;
		else nValue = attrib.getValue() - attrib.getMinValue();
		
		// Percent is (value - min) / (max - min) * 100, truncated toward zero. For value 30, min 0,
		// max 120 this gives 30 / 120 * 100 = "25". When max does not exceed min, the result is "0".
		return Integer.toString((int)(nValue/ (float)(attrib.getMaxValue() - attrib.getMinValue()) *100));
	}
	/**
	 * Same formula as getProgressPercent(), but on a given attribute, so a row view can show the
	 * percent of its own attribute.
	 */
	public String getProgressPercent(ProgressAttrib attrib) {
		int nValue = 0;
		if (attrib.getMaxValue() - attrib.getMinValue() <= 0) nValue = 0;
		else nValue = attrib.getValue() - attrib.getMinValue();
		return Integer.toString((int)(nValue/ (float)(attrib.getMaxValue() - attrib.getMinValue()) *100));
	}
	
	@Override
	public int action(int wPropID, CVariantX[] pvaArgument, CVariantX pObjRetVal) {
		// Each action has a small and a large ID. Move, land and progress actions are handled
		// here. Any other ID falls through to getProperty, so it reads a property into pObjRetVal
		// instead.
		switch(wPropID) {
		case 306:
		case 20:
			return raw_MoveAtom(pvaArgument, pObjRetVal);
		case 344:
		case 21:
			return raw_LandAction(344, pvaArgument, pObjRetVal);
		case 345:
		case 22:
			return raw_LandAction(345, pvaArgument, pObjRetVal);
		case 467:
		case 18:
			return raw_ProgAction(467, pvaArgument, pObjRetVal);
		case 468:
		case 19:
			return raw_ProgAction(468, pvaArgument, pObjRetVal);
		}
		return getProperty(wPropID, pvaArgument, pObjRetVal);
	}

	public int get_ProgProperty(Integer nNameID, CVariantX[] arArgument, CVariantX objRetVal) {
		ProgressAttrib attrib = (ProgressAttrib) getAttrib();
		// Unlike raw_ProgAction, this method checks for a missing attribute and reports it as 7
		// before any switch.
		if (attrib == null) return 7;
		switch(nNameID) {
		case 466: // Step
			objRetVal.setValue(attrib.getStep());
			return 0;
		case 465: // accepted without effect
			return 0;
		case 203:
		case 485: // Value
			objRetVal.setValue(attrib.getValue());
			return 0;
		case 232: // MaxValue
			objRetVal.setValue(attrib.getMaxValue());
			return 0;
		case 231: // MinValue
			objRetVal.setValue(attrib.getMinValue());
			return 0;
		case 279: // Title
			objRetVal.setValue(attrib.getTitle());
			return 0;
		}
		// Name IDs with no case here return 3, which the callers pass straight back.
		return 3;
	}
	
	public int get_ProgProperty(Integer nNameID, CVariantX[] arArgument, CVariantX objRetVal, int _nrow) {
		// Reads from the attribute of the atom behind the row's view, not from this atom's own
		// attribute. ExtensionScrollAtom is asked through its three-argument getAtomView with
		// false.
		Scrollable scrollable = getScrollAtom();
		ProgressAttrib attrib;
		if (scrollable != null) {
			ProgressofAtom progress;
			
			if (scrollable instanceof ExtensionScrollAtom) {
				ExtensionScrollAtom extensionscrollable = (ExtensionScrollAtom)scrollable;
				progress = (ProgressofAtom) extensionscrollable.getAtomView(this, _nrow, false);
			} else {
				progress = (ProgressofAtom) scrollable.getAtomView(this, _nrow);
			}
			
			attrib = (ProgressAttrib) progress.getProgressAtom().getAttrib();
			if (attrib == null) return 7;
			
			switch(nNameID) {
			case 466: // Step
				objRetVal.setValue(attrib.getStep());
				return 0;
			case 465: // accepted without effect
				return 0;
			case 203:
			case 485: // Value
				objRetVal.setValue(attrib.getValue());
				return 0;
			case 232: // MaxValue
				objRetVal.setValue(attrib.getMaxValue());
				return 0;
			case 231: // MinValue
				objRetVal.setValue(attrib.getMinValue());
				return 0;
			case 279: // Title
				objRetVal.setValue(attrib.getTitle());
				return 0;
			}
		}
		// Reached both for an unknown ID and when there is no scroll atom.
		return 3;
	}

	public int set_ProgProperty(Integer nNameID, CVariantX[] arArgument, CVariantX objValue) {
		ProgressAttrib attrib = (ProgressAttrib) getAttrib();
		if (attrib == null) return 7;
		switch(nNameID) {
		case 466: // Step
			// Step is stored, but the bar and percent are not redrawn.
			attrib.setStep(objValue.toInt());
			return 0;
		case 465: // accepted without effect
			return 0;
		// Value, Min, Max and Title refresh the bar and percent; Step changes the attributes only.
		case 485: // Value
		case 203: // Value
			attrib.setValue(objValue.toInt());
			setProgressValue();
			return 0;
		case 232: // MaxValue
			attrib.setMaxValue(objValue.toInt());
			setProgressValue();
			return 0;
		case 231: // MinValue
			attrib.setMinValue(objValue.toInt());
			setProgressValue();
			return 0;
		case 279: // Title
			attrib.setTitle(objValue.toStringX());
			setProgressValue();
			return 0;
		}
		return 3;
	}
	
	public int set_ProgProperty(Integer nNameID, CVariantX[] arArgument, CVariantX objValue, int _nrow) {
		Scrollable scrollable = getScrollAtom();
		ProgressAttrib attrib;
		ProgressofAtom progress;
		if (scrollable != null) {
			
			if (scrollable instanceof ExtensionScrollAtom) {
				ExtensionScrollAtom extensionscrollable = (ExtensionScrollAtom)scrollable;
				View atomView = extensionscrollable.getAtomView(this, _nrow, false);
				progress = (ProgressofAtom) atomView;
				// Records the row's view under this atom's variable name as changed, before the
				// attribute is modified below.
				extensionscrollable.addChangedPropertyView(_nrow, getVarName(), atomView);
			} else {
				progress = (ProgressofAtom) scrollable.getAtomView(this, _nrow);
			}
			
			attrib = (ProgressAttrib) progress.getProgressAtom().getAttrib();
			
			if (attrib == null) return 7;
			switch(nNameID) {
			case 466: // Step
				attrib.setStep(objValue.toInt());
				return 0;
			case 465: // accepted without effect
				return 0;
			case 485: // Value
			case 203: // Value
				attrib.setValue(objValue.toInt());
				// Refreshes the row's own view from its own attribute; m_wndProgress is left
				// untouched.
				setProgressValue(progress, attrib);
				return 0;
			case 232: // MaxValue
				attrib.setMaxValue(objValue.toInt());
				setProgressValue(progress, attrib);
				return 0;
			case 231: // MinValue
				attrib.setMinValue(objValue.toInt());
				setProgressValue(progress, attrib);
				return 0;
			case 279: // Title
				attrib.setTitle(objValue.toStringX());
				setProgressValue(progress, attrib);
				return 0;
			default:
				return 3;
			}
		}
		// With no scroll atom nothing is written and 0 is returned, but setProperty(..., nRow)
		// already returns 3 before reaching here in that case.
		return 0;
	}
	
	public int raw_ProgAction(Integer wNameID, CVariantX[] pvaArgument, CVariantX pObjRetVal) {
		// 467 calls progress() and 468 calls initProgressValue() on the attribute, then the
		// standalone view is redrawn from the result.
		ProgressAttrib pProgressAttrib = (ProgressAttrib) getAttrib();
		switch (wNameID) {
		case 467:
			pProgressAttrib.progress();
			setProgressValue();
			return 0;
		case 468:
			pProgressAttrib.initProgressValue();
			setProgressValue();
			return 0;
		}
		return 3;
	}
	
	/**
	 * Pushes the raw value into the bar and the recomputed percent text into the same view,
	 * keeping the two in step after any attribute change.
	 */
	private void setProgressValue() {
		ProgressAttrib pProgressAttrib = (ProgressAttrib) getAttrib();
		m_wndProgress.getProgressView().setProgress(pProgressAttrib.getValue());
		m_wndProgress.setPercent(getProgressPercent());
	}
	
	/**
	 * Row counterpart: the percent comes from the passed attribute, because the row view's
	 * attribute can differ from this atom's.
	 */
	private void setProgressValue(ProgressofAtom progress, ProgressAttrib pProgressAttrib) {
		progress.getProgressView().setProgress(pProgressAttrib.getValue());
		progress.setPercent(getProgressPercent(pProgressAttrib));
	}
	
	/////////////////////////////////////////////////////////
	@Override
	public int getProperty(int wNameID, CVariantX[] pvaArgument, CVariantX pObjRetVal) {
		
		// Both aliases are folded onto the larger ID. 0/203 and 6/485 both reach the Value case.
		// IDs 9/287 can be set but have no case here, so reading them returns 3.
		switch(wNameID)
		{
		case 0:      // Value
		case 203:		// Value
			return get_ProgProperty(203, pvaArgument, pObjRetVal);
		case 6:
		case 485:		// Value
			return get_ProgProperty(485, pvaArgument, pObjRetVal);
		case 231:		// MinValue
		case 2:      // MinValue
			return get_ProgProperty(231, pvaArgument, pObjRetVal);
		case 232:		// MaxValue
		case 3:      // MaxValue
			return get_ProgProperty(232, pvaArgument, pObjRetVal);
		case 465:
		case 4:
			return get_ProgProperty(465, pvaArgument, pObjRetVal);
		case 466:		// Step
		case 5:      // Step
			return get_ProgProperty(466, pvaArgument, pObjRetVal);
		case 1:      // Title
		case 279:	// Title
			return get_ProgProperty(279, pvaArgument, pObjRetVal);
		case 253:
		case 10:
			return get_GdiProperty(253, pvaArgument, pObjRetVal);
		case 8:
		case 286:
			return get_GdiProperty(286, pvaArgument, pObjRetVal);
		case 15:
		case 251:
			return get_AtomProperty(251, pvaArgument, pObjRetVal);
		case 16:
		case 300:
			return get_AtomProperty(300, pvaArgument, pObjRetVal);
		case 17:
		case 301:
			return get_AtomProperty(301, pvaArgument, pObjRetVal);
		case 13:
		case 302:
			return get_RefProperty(302, pvaArgument, pObjRetVal);
		case 14:
		case 303:
			return get_RefProperty(303, pvaArgument, pObjRetVal);
		}
		return 3;
	}
	@Override
	public int getProperty(int wNameID, CVariantX[] pvaArgument, CVariantX pObjRetVal, int nRow) {
		
		// Without a scroll atom no row can be resolved, so 3 is returned. GDI, atom and reference
		// reads below ignore nRow and return this atom's values.
		if (getScrollAtom() == null) return 3;
		
		switch(wNameID)
		{
		case 0:      // Value
		case 203:		// Value
			return get_ProgProperty(203, pvaArgument, pObjRetVal, nRow);
		case 6:
		case 485:		// Value
			return get_ProgProperty(485, pvaArgument, pObjRetVal, nRow);
		case 231:		// MinValue
		case 2:      // MinValue
			return get_ProgProperty(231, pvaArgument, pObjRetVal, nRow);
		case 232:		// MaxValue
		case 3:      // MaxValue
			return get_ProgProperty(232, pvaArgument, pObjRetVal, nRow);
		case 465:
		case 4:
			return get_ProgProperty(465, pvaArgument, pObjRetVal, nRow);
		case 466:		// Step
		case 5:      // Step
			return get_ProgProperty(466, pvaArgument, pObjRetVal, nRow);
		case 1:      // Title
		case 279:	// Title
			return get_ProgProperty(279, pvaArgument, pObjRetVal, nRow);
		case 253:
		case 10:
			return get_GdiProperty(253, pvaArgument, pObjRetVal);
		case 8:
		case 286:
			return get_GdiProperty(286, pvaArgument, pObjRetVal);
		case 15:
		case 251:
			return get_AtomProperty(251, pvaArgument, pObjRetVal);
		case 16:
		case 300:
			return get_AtomProperty(300, pvaArgument, pObjRetVal);
		case 17:
		case 301:
			return get_AtomProperty(301, pvaArgument, pObjRetVal);
		case 13:
		case 302:
			return get_RefProperty(302, pvaArgument, pObjRetVal);
		case 14:
		case 303:
			return get_RefProperty(303, pvaArgument, pObjRetVal);
		}
		return 3;
	}
	
	
	@Override
	public int setProperty(int wNameID, CVariantX[] pvaArgument, CVariantX objValue) {
		
		// 9/287 can be written here. 13/302 is readable through getProperty but has no case here,
		// so writing it returns 3.
		switch(wNameID)
		{
		case 0:
		case 203:		// Value
			return set_ProgProperty(203, pvaArgument, objValue);
		case 6:
		case 485:		// Value
			return set_ProgProperty(485, pvaArgument, objValue);
		case 231:		// MinValue
		case 2:      // MinValue
			return set_ProgProperty(231, pvaArgument, objValue);
		case 232:		// MaxValue
		case 3:      // MaxValue
			return set_ProgProperty(232, pvaArgument, objValue);
		case 465:
		case 4:
			return set_ProgProperty(465, pvaArgument, objValue);
		case 466:		// Step
		case 5:      // Step
			return set_ProgProperty(466, pvaArgument, objValue);
		case 1:      // Title
		case 279:	// Title
			return set_ProgProperty(279, pvaArgument, objValue);
		case 253:
		case 10:
			return set_GdiProperty(253, pvaArgument, objValue);
		case 8:
		case 286:
			return set_GdiProperty(286, pvaArgument, objValue);
		case 9:
		case 287:
			return set_GdiProperty(287, pvaArgument, objValue);
		case 15:
		case 251:
			return set_AtomProperty(251, pvaArgument, objValue);
		case 16:
		case 300:
			return set_AtomProperty(300, pvaArgument, objValue);
		case 17:
		case 301:
			return set_AtomProperty(301, pvaArgument, objValue);
		case 14:
		case 303:
			return set_RefProperty(303, pvaArgument, objValue);
		}
		return 3;
	}
	
	@Override
	public int setProperty(int wNameID, CVariantX[] pvaArgument, CVariantX objValue, int nRow) {
		
		// In this row version, only the progress and GDI setters receive nRow. Atom and reference
		// setters act on this atom as a whole.
		if (getScrollAtom() == null) return 3;
		
		switch(wNameID)
		{
		case 0:
		case 203:		// Value
			return set_ProgProperty(203, pvaArgument, objValue, nRow);
		case 6:
		case 485:		// Value
			return set_ProgProperty(485, pvaArgument, objValue, nRow);
		case 231:		// MinValue
		case 2:      // MinValue
			return set_ProgProperty(231, pvaArgument, objValue, nRow);
		case 232:		// MaxValue
		case 3:      // MaxValue
			return set_ProgProperty(232, pvaArgument, objValue, nRow);
		case 465:
		case 4:
			return set_ProgProperty(465, pvaArgument, objValue, nRow);
		case 466:		// Step
		case 5:      // Step
			return set_ProgProperty(466, pvaArgument, objValue, nRow);
		case 1:      // Title
		case 279:	// Title
			return set_ProgProperty(279, pvaArgument, objValue, nRow);
		case 253:
		case 10:
			return set_GdiProperty(253, pvaArgument, objValue, nRow);
		case 8:
		case 286:
			return set_GdiProperty(286, pvaArgument, objValue, nRow);
		case 9:
		case 287:
			return set_GdiProperty(287, pvaArgument, objValue, nRow);
		case 15:
		case 251:
			return set_AtomProperty(251, pvaArgument, objValue);
		case 16:
		case 300:
			return set_AtomProperty(300, pvaArgument, objValue);
		case 17:
		case 301:
			return set_AtomProperty(301, pvaArgument, objValue);
		case 14:
		case 303:
			return set_RefProperty(303, pvaArgument, objValue);
		}
		return 3;
	}

	@Override
	public void startAnimation(Animation ani) {
		// Only the stored standalone view is animated; views built for scroll rows are not
		// affected.
		m_wndProgress.startAnimation(ani);
	}
}
