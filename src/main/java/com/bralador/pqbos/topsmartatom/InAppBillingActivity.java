/*
 * Runs one billing operation chosen by the launching intent and reports the outcome through the
 * activity result. onCreate reads the extras first, then builds a BillingProcessor. Its handler
 * calls processPay once billing initializes or fails. processPay does one of two things: if
 * readyToPurchase is false it finishes with an error code and message, otherwise it dispatches on
 * nType to subscribe, query details, consume, restore or purchase. Most asynchronous failures
 * clear readyToPurchase and call processPay again, which routes them into that error exit. A
 * purchase, consume or restore that succeeds ends in successEnd with RESULT_OK, and a back press
 * ends with RESULT_CANCELED.
 */
package com.bralador.pqbos.topsmartatom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.bralador.pqandroid.R;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingActivity extends Activity {

	///////  nType
	///////  1 : 구독 결제  
	//////   2 : 인앱 정보 얻기 
	//////   3 : 인앱 소비성 제품 소진
	//////   4 : 인앱 비소비성 제품 복원
	//////	 5 : 인앱 구독 정보 얻기 
	/////    6 : 처리 없음 
	////     그외 : 일반 제품 결제 
	
	boolean hasnoProduct = false;
	String tag = "InAppBillingActivity";
	private BillingProcessor bp;
	/**
	 * Set from the PurchaseType extra. The default of 0 matches no case and falls through to the
	 * plain purchase branch.
	 */
	private int nType = -1;
	/**
	 * A value of -1 means no billing error has been recorded, and processPay turns it into 101
	 * with a generic message. Whatever value remains is used as the activity's result code.
	 */
	int errorCode = -1;
	/**
	 * Only onBillingInitialized sets this true. The failure paths clear it before calling
	 * processPay, so that call takes the error exit instead of starting another operation.
	 */
	private boolean readyToPurchase = false;
	boolean m_bIsContinuity;
	String errorMsg = "";
	String m_strAtomVar, m_strLicenseKey;
	/**
	 * getIntentData replaces this with the first entry of the pArray extra; being static, it is
	 * shared by every instance of the activity.
	 */
	private static String PRODUCT_ID = "com.anjlab.test.iab.s2.p5";
	private static final String SUBSCRIPTION_ID = "com.anjlab.test.iab.subs1";
	ArrayList<String> productIdArray;
	RecyclerView recyclerView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_app_billing);
		// This must come before the BillingProcessor is built, because the license key passed to
		// it comes from the extras.
		getIntentData();
		if (!BillingProcessor.isIabServiceAvailable(this)) {
			showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
		}
		bp = new BillingProcessor(this, m_strLicenseKey, new BillingProcessor.IBillingHandler() {
			@Override
			public void onProductPurchased(String productId, PurchaseInfo details) {

				successEnd(productId, details);

			}

			@Override
			public void onBillingError(int errorCode, Throwable error) {
				// Qualified because the parameter shadows the field; processPay maps the stored
				// code to a message.
				InAppBillingActivity.this.errorCode = errorCode;
				readyToPurchase = false;
				processPay();

			}

			@Override
			public void onBillingInitialized() {
				readyToPurchase = true;

				// The requested operation starts only from here, once initialization has
				// completed.
				processPay();
			}

			@Override
			public void onPurchaseHistoryRestored() {
				for (String sku : bp.listOwnedProducts())
					Log.d(tag, "Owned Managed Product: " + sku);
				for (String sku : bp.listOwnedSubscriptions())
					Log.d(tag, "Owned Subscription: " + sku);
				updateTextViews();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (bp != null) {
			bp.release();
		}
		super.onDestroy();
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

	@Override
	public void onBackPressed() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("atomVar", m_strAtomVar);
		// Only the restore path sets this, when the product is not owned.
		if (hasnoProduct) {
			returnIntent.putExtra("reason", "Has No Product");
		} else {
			returnIntent.putExtra("reason", "User Canceled");
		}
		setResult(Activity.RESULT_CANCELED, returnIntent);
		finish();
		super.onBackPressed();
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	public void successEnd(String productId, PurchaseInfo details) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("atomVar", m_strAtomVar);
		returnIntent.putExtra("productId", PRODUCT_ID);
		returnIntent.putExtra("productTitle", "");
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateTextViews();
	}

	public void processPay() {
		Intent returnIntent = new Intent();

		// This is the single error exit: it picks the message, stores reason and atomVar, uses
		// errorCode as the result code and finishes. For example, errorCode 104 from
		// onBillingError finishes with result code 104.
		if (readyToPurchase == false) {
			showToast("Billing not initialized.");
			if (errorCode == -1) {
				errorCode = 101;
				errorMsg = "결제 내부 오류";
			} else {
				switch (errorCode) {
					case 101:
						errorMsg = "결제 초기화 실패";
						break;
					case 102:
						errorMsg = "비정상 결제 서명";
						break;
					case 103:
						errorMsg = "결제 앱 상태 검증 실패";
						break;
					case 104:
						errorMsg = "비정상 상점 ID";
						break;
					case 106:
						errorMsg = "결제 상품 아이디 비정상";
						break;
					case 111:
						errorMsg = "결제 실패";
						break;
					case 112:
						errorMsg = "결제 내용 검증 오류";
						break;
					case 115:
						errorMsg = "구매 검증 확인 오류";
						break;
					case 100:
						errorMsg = "결제 불러오기 실패";
						break;
					default:
						errorMsg = "기타 오류 발생";
						break;
				}
			}
			returnIntent.putExtra("reason", errorMsg);
			returnIntent.putExtra("atomVar", m_strAtomVar);
			setResult(errorCode, returnIntent);
			finish();
			return;
		}
		switch (nType) {
			case 5: ////subscription 정보 확인 
				// Success only shows a toast, and the activity stays open.
				bp.getSubscriptionListingDetailsAsync(SUBSCRIPTION_ID, new BillingProcessor.ISkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(final List<SkuDetails> skuDetails) {
						if (skuDetails == null) {
							showToast("Failed to load subscription details");
						} else {
							showToast(skuDetails.toString());
						}
					}

					@Override
					public void onSkuDetailsError(String error) {
						readyToPurchase = false;
						processPay();
					}
				});
				break;

			case 6:
				break;

			case 3: ///////    인 앱 소비성 신품의 경우 소진 처리 
				bp.consumePurchaseAsync(PRODUCT_ID, new BillingProcessor.IPurchasesResponseListener() {
					@Override
					public void onPurchasesSuccess() {
						successEnd(PRODUCT_ID, null);
					}

					@Override
					public void onPurchasesError() {
						readyToPurchase = false;
						processPay();
					}
				});
				break;

			case 4: ///////    비소비성 제품의 경우 복원
				bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
					@Override
					public void onPurchasesSuccess() {
						if (bp.isPurchased(PRODUCT_ID)) {
							successEnd(PRODUCT_ID, bp.getPurchaseInfo(PRODUCT_ID));
						} else {
							// If no billing error was recorded earlier, errorCode is still -1, so
							// the exit reports 101 with the generic message.
							hasnoProduct = true;
							readyToPurchase = false;
							processPay();
						}
					}

					@Override
					public void onPurchasesError() {
						readyToPurchase = false;
						processPay();
					}
				});
				break;

			case 2: ///////    인앱 결제 상품 정보 얻기
				bp.getPurchaseListingDetailsAsync(PRODUCT_ID, new BillingProcessor.ISkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(List<SkuDetails> products) {
						if (products == null || products.isEmpty()) {
							showToast("Failed to load SKU details");
						} else {
							showToast(products.get(0).toString());
						}
					}

					@Override
					public void onSkuDetailsError(String error) {
						readyToPurchase = false;
						processPay();
					}
				});
				break;

			// Completion arrives through onProductPurchased, which calls successEnd.
			case 1: ///   구독 결제 처리 
				bp.subscribe(InAppBillingActivity.this, SUBSCRIPTION_ID); ///결제 시작
				break;

			default:  ///////      일반 제품 결제 처리 
				/////////    연속과 비연속 구분
				if (m_bIsContinuity) {
					////////  연속 구매의 경우
					if (bp.isPurchased(PRODUCT_ID)) {   ////////  이전 결제기록이 있음을 판별
						// For a repeatable product that is already owned, it is consumed first,
						// and the new purchase starts only after the consume succeeds.
						bp.consumePurchaseAsync(PRODUCT_ID, new BillingProcessor.IPurchasesResponseListener() {
							@Override
							public void onPurchasesSuccess() {
								/////  소진이 되었기 때문에 재구매 가능
								Log.d(tag, "consume Succeed");
								bp.purchase(InAppBillingActivity.this, PRODUCT_ID);
							}

							@Override
							public void onPurchasesError() {
								/////  소진오류 
								Log.d(tag, "consume Failed");
								errorCode = -2;
								errorMsg = "소비성 제품 초기화 실패.";
								processPay();
							}
						});
					} else {
						bp.purchase(InAppBillingActivity.this, PRODUCT_ID);
					}
				} else {
					////////   비연속 구매의 경우 
					bp.purchase(InAppBillingActivity.this, PRODUCT_ID);
				}
		}
	}

	private void updateTextViews() {
		Log.e(tag, String.format("%s is%s purchased", PRODUCT_ID, bp.isPurchased(PRODUCT_ID) ? "" : " not"));
		Log.e(tag, String.format("%s is%s purchased", SUBSCRIPTION_ID, bp.isSubscribed(SUBSCRIPTION_ID) ? "" : " not"));
	}

	/**
	 * Requires extras containing a non-empty pArray list; otherwise onCreate throws here.
	 */
	public void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		nType = bundle.getInt("PurchaseType", 0);
		m_strAtomVar = bundle.getString("atomVar");
		productIdArray = bundle.getStringArrayList("pArray");
		PRODUCT_ID = productIdArray.get(0);
		m_strLicenseKey = bundle.getString("key");
		m_bIsContinuity = bundle.getBoolean("isContinuity", false);
	}
}
