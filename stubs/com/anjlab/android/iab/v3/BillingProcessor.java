package com.anjlab.android.iab.v3;

/**
 * Stand-in for the anjlab in-app billing library (version-2 API): there is no Google Play here,
 * so the processor talks to a store in this process. The account is unpaid: a purchase or
 * subscription is not paid (error 1, user canceled) and nothing is owned. Only a helper among the
 * tests may set it paid; then purchases go through and are owned. Results come back on the main looper,
 * as in the library.
 */

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingProcessor {

	public interface IBillingHandler {
		void onProductPurchased(String productId, PurchaseInfo details);

		void onPurchaseHistoryRestored();

		void onBillingError(int errorCode, Throwable error);

		void onBillingInitialized();
	}

	public interface IPurchasesResponseListener {
		void onPurchasesSuccess();

		void onPurchasesError();
	}

	public interface ISkuDetailsResponseListener {
		void onSkuDetailsResponse(List<SkuDetails> products);

		void onSkuDetailsError(String error);
	}

	// Play Billing's response code when the buyer leaves without paying.
	private static final int USER_CANCELED = 1;

	// Package-private: only a helper among the tests sets the account paid.
	static boolean s_bPaid = false;
	static final Map<String, PurchaseInfo> s_mapProducts = new LinkedHashMap<>();
	static final Map<String, PurchaseInfo> s_mapSubscriptions = new LinkedHashMap<>();

	private final Handler m_objHandler = new Handler(Looper.getMainLooper());
	private IBillingHandler m_objEventHandler;

	/** True when Google Play's billing service can be bound on this device. */
	public static boolean isIabServiceAvailable(Context context) {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
	}

	/** Connects at once: the purchase history is restored, then billing is ready. */
	public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
		m_objEventHandler = handler;
		m_objHandler.post(new Runnable() {
			public void run() {
				if (m_objEventHandler != null) {
					m_objEventHandler.onPurchaseHistoryRestored();
					m_objEventHandler.onBillingInitialized();
				}
			}
		});
	}

	/** No callbacks reach the handler after this. */
	public void release() {
		m_objEventHandler = null;
	}

	public boolean isPurchased(String productId) {
		return s_mapProducts.containsKey(productId);
	}

	public boolean isSubscribed(String productId) {
		return s_mapSubscriptions.containsKey(productId);
	}

	public List<String> listOwnedProducts() {
		return new ArrayList<>(s_mapProducts.keySet());
	}

	public List<String> listOwnedSubscriptions() {
		return new ArrayList<>(s_mapSubscriptions.keySet());
	}

	/** The record of an owned product, or null. */
	public PurchaseInfo getPurchaseInfo(String productId) {
		return s_mapProducts.get(productId);
	}

	public boolean purchase(Activity activity, String productId) {
		return pay(productId, s_mapProducts);
	}

	public boolean subscribe(Activity activity, String productId) {
		return pay(productId, s_mapSubscriptions);
	}

	// Paid: the product is owned and reported purchased; unpaid: the buyer did not pay.
	private boolean pay(final String productId, Map<String, PurchaseInfo> mapOwned) {
		if (s_bPaid) {
			final PurchaseInfo info = new PurchaseInfo();
			mapOwned.put(productId, info);
			m_objHandler.post(new Runnable() {
				public void run() {
					if (m_objEventHandler != null)
						m_objEventHandler.onProductPurchased(productId, info);
				}
			});
		} else {
			m_objHandler.post(new Runnable() {
				public void run() {
					if (m_objEventHandler != null)
						m_objEventHandler.onBillingError(USER_CANCELED, new Throwable("not paid"));
				}
			});
		}
		return true;
	}

	/** An owned product is consumed (no longer owned); any other is an error. */
	public void consumePurchaseAsync(String productId, IPurchasesResponseListener listener) {
		report(listener, s_mapProducts.remove(productId) != null);
	}

	/** The store's purchases are the owned ones; loading them always succeeds. */
	public void loadOwnedPurchasesFromGoogleAsync(IPurchasesResponseListener listener) {
		report(listener, true);
	}

	private void report(final IPurchasesResponseListener listener, final boolean bSuccess) {
		m_objHandler.post(new Runnable() {
			public void run() {
				if (bSuccess)
					listener.onPurchasesSuccess();
				else
					listener.onPurchasesError();
			}
		});
	}

	public void getPurchaseListingDetailsAsync(String productId, ISkuDetailsResponseListener listener) {
		listDetails(productId, s_mapProducts, false, listener);
	}

	public void getSubscriptionListingDetailsAsync(String productId, ISkuDetailsResponseListener listener) {
		listDetails(productId, s_mapSubscriptions, true, listener);
	}

	// The store lists only what it has sold: an unknown product gives an empty list.
	private void listDetails(String productId, Map<String, PurchaseInfo> mapOwned, boolean bSubscription,
			final ISkuDetailsResponseListener listener) {
		final List<SkuDetails> list = new ArrayList<>();
		if (mapOwned.containsKey(productId))
			list.add(new SkuDetails(productId, bSubscription));
		m_objHandler.post(new Runnable() {
			public void run() {
				listener.onSkuDetailsResponse(list);
			}
		});
	}
}
