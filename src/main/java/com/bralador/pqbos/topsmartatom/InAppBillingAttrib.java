/*
 * Holds an InAppBillingAtom's billing settings, read from the archive only when loading; on store,
 * only the base class serializes. Each value in serialize is read by position, so the read order
 * must match the archive layout exactly. The atom uses the product id list, license key,
 * continuity flag, result variable name and m_nInAppSubscription, which becomes the activity's
 * PurchaseType.
 */
package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class InAppBillingAttrib extends LabelAttrib {

	private LightJDoc m_objDoc = null;

	protected String m_strProductId;
	protected boolean m_bIsContinuity; 
	protected String m_strLicenseKey; 
	protected int m_nAfterEvent;
	protected boolean m_bIsBasicTemplate;
	protected String m_strResultAtomVar;
	protected String m_strSuccessForm;
	protected String m_strSuccessMessage;
	protected int m_nInAppSubscription;
	protected int m_nTempVar2;
	protected String m_strTempVar3;
	protected String m_strTempVar4;
	
	public String getProductId() {
		return m_strProductId;
	}
	
	public boolean isContinuity() {
		return m_bIsContinuity;
	}
	
	public String getLicenseKey() {
		return m_strLicenseKey;
	}

	public void serialize(CArchiveX ar) throws PQSerializeException { 
		super.serialize(ar);
		if (!ar.isStored()){
			m_strProductId = ar.toStringX();
			m_bIsContinuity   = ar.toBoolean();
			m_strLicenseKey =  ar.toStringX();
			m_nAfterEvent = ar.toInt();
			m_bIsBasicTemplate =  ar.toBoolean();
			m_strResultAtomVar = ar.toStringX();
			m_strSuccessForm = ar.toStringX();
			m_strSuccessMessage = ar.toStringX();
			m_nInAppSubscription = ar.toInt();
			m_nTempVar2 = ar.toInt();
			m_strTempVar3 = ar.toStringX();
			m_strTempVar4 = ar.toStringX();
		}
	}

	public int getInAppSubscription() {
		return m_nInAppSubscription;
	}
}
