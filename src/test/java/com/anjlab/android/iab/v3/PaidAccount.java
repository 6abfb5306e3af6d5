package com.anjlab.android.iab.v3;

/** The only code that sets the billing stand-in's account paid; it lies among the tests. */
public final class PaidAccount {

	/** Paid: purchases go through. Unpaid (the default) also forgets every purchase. */
	public static void setPaid(boolean bPaid) {
		BillingProcessor.s_bPaid = bPaid;
		if (!bPaid) {
			BillingProcessor.s_mapProducts.clear();
			BillingProcessor.s_mapSubscriptions.clear();
		}
	}
}
