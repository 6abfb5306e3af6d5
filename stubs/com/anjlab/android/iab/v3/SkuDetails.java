package com.anjlab.android.iab.v3;

/** Stand-in for the library's product listing: the product id and whether it is a subscription. */
public class SkuDetails {

	private final String m_strProductId;
	private final boolean m_bSubscription;

	SkuDetails(String strProductId, boolean bSubscription) {
		m_strProductId = strProductId;
		m_bSubscription = bSubscription;
	}

	@Override
	public String toString() {
		return m_strProductId + (m_bSubscription ? " (subscription)" : " (product)");
	}
}
