/*
 * A label-style atom whose view starts a billing flow. A click first clears the current focus and
 * runs click script 53. Unless that script returns -1, it builds a Bundle from the attributes and
 * launches InAppBillingActivity for a result; the after-action script and a WAIT_OFF model event
 * follow 100 ms later. setPurchaseResult takes the activity's outcome. Property calls map two ids
 * each onto shared GDI properties, and action ids 2 and 814 start billing without the click
 * scripts.
 */
package com.bralador.pqbos.topsmartatom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.Label;
import com.bralador.pqbos.topatom.control.TouchControl;
import com.bralador.pqbos.topsmartatom.control.InAppBillingofAtom;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.util.ArrayList;

public class InAppBillingAtom extends Label {
	public String m_strVarinfo;
	protected InAppBillingAttrib m_objAttrib;
	protected InAppBillingofAtom mInAppControl;
	/**
	 * Set by createControl and used as the Intent's context, so startInAppBilling needs a created
	 * control.
	 */
	private Context m_objContext;

	public void serialize(CArchiveX ar) throws PQSerializeException { 
		super.serialize(ar);
	}

	protected View createControl(Context ctx) {
		m_objContext = ctx;
		mInAppControl = new InAppBillingofAtom(ctx);
		mInAppControl.setLandStyle(getAttrib());
      	setEventListner(mInAppControl);
		return mInAppControl;
	}
	protected View createControl(Context ctx, int nRow, int nCol) {
		m_objContext = ctx;
		mInAppControl = new InAppBillingofAtom(ctx);
		mInAppControl.setLandStyle(getAttrib());
      	setEventListner(mInAppControl);
		return mInAppControl;
	}
	
	public void moveControl(View view, Rectangle rect) {
		super.moveControl(view, rect);
		Rect scaleRect = GraphicLib.getScaleRect(m_rc);
		mInAppControl.resetBackgroundResource(scaleRect);
	}
	
	protected void setEventListner(InAppBillingofAtom comp) {
		comp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clickProc(view);
			}
		});
	}


	private void clickProc(final View view) {
		lostFocusAtom(); 
		onClickAction(view);
	}

	public void onClickAction(View view) {
		// 53: click event script
		int nUserAction = m_objDoc.executeScriptAction(this.m_nScrIndex, 53, null, isBeforeProcessExist(53));
		// A return of -1 from the click script cancels billing and also skips the after-action
		// script.
		if (-1 == nUserAction) return;
			// 인앱 구매.
			try {
				inAppBillingManager();
			} catch (Exception e) {
				e.printStackTrace();
			}
        executeScriptAfterAction();
	}


	public boolean inAppBillingManager( ) {
		// Refreshed before makeBundle, because makeBundle and makeProductList read this field.
		m_objAttrib = (InAppBillingAttrib) getAttrib();
	    
		Bundle objBundle = makeBundle();
		if (objBundle == null)
			return false;
		else
			startInAppBilling(objBundle);

		return true;
	}
	public Bundle makeBundle(){
		ArrayList<String> pArray = makeProductList();
		if (pArray == null)
			return null;
		// These keys must match what InAppBillingActivity.getIntentData reads; PurchaseType
		// selects the activity's operation.
		Bundle objBundle = new Bundle();
		objBundle.putString("atomVar", this.getVarName());
		objBundle.putStringArrayList("pArray", pArray);
		objBundle.putString("key", m_objAttrib.getLicenseKey());
		objBundle.putBoolean("isContinuity", m_objAttrib.isContinuity());
		objBundle.putInt("PurchaseType", m_objAttrib.getInAppSubscription());
		return objBundle;
	}
	public ArrayList<String> makeProductList(){
		if(m_objAttrib.getProductId() == null ||(m_objAttrib.getProductId().length() < 1))
			return null;

		ArrayList<String> pArray = new ArrayList<String>();
		// The whole string is trimmed and then split on commas, but each item is not trimmed. For
		// example, " p1,p2 " gives [p1, p2], while "p1, p2" keeps the space in " p2". A value of
		// only spaces passes the length check and yields one empty id.
		String strParam =  m_objAttrib.getProductId().trim();
		String[] strParams = strParam.split(",");
			
		for(String item : strParams)
			pArray.add(item);
		
		return pArray;
	}
	/**
	 * The activity's result (request 1002): on success the product id goes into the atom named by
	 * the result variable; a failure changes nothing.
	 */
	public void setPurchaseResult(int nResultCode, Intent data) {
		if (nResultCode != Activity.RESULT_OK)
			return;
		// If no atom has that variable name, the result is dropped.
		Atom atom = m_objDoc.getAtomByVarName(((InAppBillingAttrib) getAttrib()).m_strResultAtomVar);
		if (atom != null)
			atom.setValue(data.getStringExtra("productId"));
	}

	public void startInAppBilling(Bundle objBundle) {

		Intent objIntent = new Intent(m_objContext, InAppBillingActivity.class);
		objIntent.putExtras(objBundle);
		// The intent is started from the application's current activity, so that activity receives
		// onActivityResult rather than m_objContext.
		Activity activityTop = (Activity) ContextApplication.getInstance().getActivityContext();
		activityTop.startActivityForResult(objIntent, 1002);
	}
	

	
	protected void executeScriptAfterAction() {
        // The Handler binds to the calling thread's looper, so the script runs on that thread 100
        // ms later.
        Handler h = new Handler();
        h.postDelayed(new Runnable() { 
            public void run() {
                if (m_objDoc != null)
                    m_objDoc.executeScriptAfterAction(m_nScrIndex, 53, null);
                if (m_objDoc == null) return;
	    	    m_objDoc.fireModelEvent(new ModelEvent(this, ModelEventType.WAIT_OFF));
            }
        }, 100); // 0.1초 딜레이를 준다
	}

	// 인앱결제 전에 현재 포커스를 잃어야함.
	private void lostFocusAtom() {
		if (null == m_objDoc) return;

		Context objContext = m_objDoc.getActivityCtx();
		if (null == objContext) return;

		if (!(objContext instanceof Activity)) return;

		View wndFocusAtom = ((Activity)objContext).getCurrentFocus();
		if (null == wndFocusAtom) return;

		String strOSVersion = Build.VERSION.SDK;
		Integer.parseInt(strOSVersion);
		wndFocusAtom.clearFocus();
		//탭버튼 포커스제거 추가처리.
		if (wndFocusAtom instanceof TouchControl) {
			((TouchControl) wndFocusAtom).hideSoftInputWindow();			
		}
	}

	/**
	 * Ids 1 and 253 map to the same property, as do 0 and 286; any other id returns 3 without
	 * calling the base class.
	 */
	public int setProperty(int wPropID , CVariantX [ ] pvaArgs, CVariantX pRetVal) {
		switch(wPropID) {	
		case 1:
		case 253:	
			return set_GdiProperty(253, pvaArgs, pRetVal);
		case 0:
		case 286:
			return set_GdiProperty(286, pvaArgs, pRetVal);	
		default:
			return 3;
		}
	}

	public int getProperty(int wPropID , CVariantX [ ] pvaArgs, CVariantX pRetVal) {
		switch(wPropID) {	
		case 1:
		case 253:	
			return get_GdiProperty(253, pvaArgs, pRetVal);
		case 0:
		case 286:
			return get_GdiProperty(286, pvaArgs, pRetVal);	
		default:
			return 3;
		}
	}
	public int action(int wPropID , CVariantX [ ] pvaArgs, CVariantX pRetVal){
		switch(wPropID) {	
		case 2:
		// Ids 2 and 814 start billing; any other id is passed to getProperty.
		case 814:
			return raw_PG(823, pvaArgs, pRetVal);	
		default:
			return getProperty(wPropID, pvaArgs, pRetVal);
		}
	
	}

	private int raw_PG(int wPropID , CVariantX [ ] pvaArgs, CVariantX pRetVal) { 

		// This returns 0 even when inAppBillingManager returns false or throws.
		try{
			inAppBillingManager();
		}catch(Exception e){
			e.printStackTrace();
		}	
	
		return 0;
	}	
 
}
