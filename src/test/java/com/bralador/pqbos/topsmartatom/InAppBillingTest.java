/*
 * Robolectric tests for the purchase button atom "btnBuy" and for the InAppBillingActivity that
 * its tap starts for a result. The atom tests check three things: the click scripts can gate the
 * purchase, the started intent carries request code 1002 and the product extras, and only a
 * RESULT_OK reply copies the product id into "lblProduct". bill() drives the activity directly for
 * each PurchaseType and reads back its result code and reason. Billing replies are posted to the
 * main looper, so each path idles it before asserting. The paid flag is shared static state, and
 * the @After hook resets it to unpaid.
 */
package com.bralador.pqbos.topsmartatom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.anjlab.android.iab.v3.PaidAccount;
import com.bralador.pqbos.topatom.FormTestBase;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqcore.topapp.CVariantX;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class InAppBillingTest extends FormTestBase {

	// The example's scanners asked for the camera first: that request is not the purchase.
	private void start() {
		// An empty queue here lets later calls such as assertNull(getNextStartedActivity()) see
		// only what the test itself caused.
		shadowOf(activity).clearNextStartedActivities();
	}

	@Test
	public void aPurchaseTapTakesTheFocusFromAnInputField() {
		start();
		EditText name = (EditText) atom("edtName").getAtomView();
		name.requestFocus();
		name.setText("Lee");
		// The shadow is told the focused view directly, so the click runs with the field focused.
		// The assertion then shows that the typed text is the atom's value after the tap.
		shadowOf(activity).setCurrentFocus(name);
		atom("btnBuy").getAtomView().performClick();
		assertEquals("Lee", atom("edtName").getValue());
	}

	/**
	 * Joins every message logged under the tag, one per line, so a single contains() check can
	 * match any of the entries.
	 */
	private static String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			sb.append(item.msg).append('\n');
		return sb.toString();
	}

	// Runs the activity on the given extras until its billing calls have come back.
	private static InAppBillingActivity bill(int nType, boolean bContinuity) {
		// The extras are the ones the atom's own intent carries: an empty key and a one-item
		// product list "p1". Only PurchaseType and isContinuity change between calls.
		Intent intent = new Intent().putExtra("atomVar", "btnBuy").putExtra("key", "").putExtra("PurchaseType", nType)
				.putExtra("isContinuity", bContinuity).putStringArrayListExtra("pArray", new ArrayList<>(Arrays.asList("p1")));
		InAppBillingActivity activity = Robolectric.buildActivity(InAppBillingActivity.class, intent).setup().get();
		// setup() only runs the lifecycle. The billing connection and purchase replies are posted
		// runnables, so without this idle the activity would not yet have finished or set a
		// result.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@After
	public void unpaid() {
		// Resets the paid flag after each test, so a paid purchase in one test does not carry into
		// another.
		PaidAccount.setPaid(false);
	}

	@Test
	public void tapStartsPurchaseAndSuccessFillsResultAtom() {
		start();
		InAppBillingAtom atom = (InAppBillingAtom) atom("btnBuy");
		assertTrue(atom.getAtomView().performClick());
		// The before-process click script for event 53 has already run by the time performClick
		// returns.
		assertTrue(logs("ScriptEngine").contains("action script 0 event 53"));
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(1002, started.requestCode);
		assertEquals(InAppBillingActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("btnBuy", started.intent.getStringExtra("atomVar"));
		assertEquals(Arrays.asList("pq.example.premium"), started.intent.getStringArrayListExtra("pArray"));
		assertEquals(0, started.intent.getIntExtra("PurchaseType", -1));
		assertFalse(started.intent.getBooleanExtra("isContinuity", true));
		// The after-action script and the wait-off step run later on the looper. Advancing the
		// clock 100 ms lets them run before they are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(logs("ScriptEngine").contains("after-action script 0 event 53"));
		assertTrue(logs("LightJDoc").contains("WAIT_OFF"));

		Intent data = new Intent().putExtra("atomVar", "btnBuy").putExtra("productId", "pq.example.premium");
		// Result code 101 is not RESULT_OK, so the reply is ignored and "lblProduct" stays empty.
		// The same data sent with RESULT_OK then fills it.
		shadow.receiveResult(started.intent, 101, data);
		assertEquals("", atom("lblProduct").getValue());
		shadow.receiveResult(started.intent, Activity.RESULT_OK, data);
		assertEquals("pq.example.premium", atom("lblProduct").getValue());

		// Script action 814 returns 0 and starts a second purchase with the same request code
		// 1002.
		assertEquals(0, atom.action(814, null, new CVariantX()));
		assertEquals(1002, shadow.getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void clickScriptReturningMinusOneStopsPurchase() {
		start();
		InAppBillingAtom atom = (InAppBillingAtom) atom("btnBuy");
		// Every script action now returns -1. The click therefore stops before event 53 is logged
		// and before any activity is started, even after 200 ms of delayed work.
		atom.setDocument(new LightJDoc(activity) {
			@Override
			public int executeScriptAction(int nScrIndex, int nEventID, String[] args, boolean bBeforeProcess) {
				return -1;
			}
		});
		atom.getAtomView().performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(logs("ScriptEngine").contains("event 53"));
	}

	@Test
	public void productListIsSplitAndAnEmptyIdStartsNothing() {
		start();
		InAppBillingAtom atom = (InAppBillingAtom) atom("btnBuy");
		InAppBillingAttrib attrib = (InAppBillingAttrib) atom.getAttrib();
		// " a, b " becomes ["a", " b"]. The spaces at the outer ends are dropped, but the space
		// after the comma stays part of the second id.
		attrib.m_strProductId = " a, b ";
		atom.m_objAttrib = attrib;
		assertEquals(Arrays.asList("a", " b"), atom.makeProductList());
		attrib.m_strProductId = "";
		// An empty product id gives an empty list. inAppBillingManager then returns false and
		// starts nothing.
		assertFalse(atom.inAppBillingManager());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void eachPurchaseTypeEndsUnpaid() {
		// Each pair is {PurchaseType, expected result code}, and only type 9 is sent as a
		// continuity purchase. With an unpaid account, types 0, 1 and 9 end with code 1, the error
		// the billing processor reports for an unpaid purchase. Types 3 and 4 end with 101. Each
		// code comes with its own reason text, as the check below shows.
		int[][] ended = { { 1, 1 }, { 3, 101 }, { 4, 101 }, { 0, 1 }, { 9, 1 } };
		for (int[] e : ended) {
			InAppBillingActivity activity = bill(e[0], e[0] == 9);
			assertTrue("type " + e[0], activity.isFinishing());
			assertEquals("type " + e[0], e[1], shadowOf(activity).getResultCode());
			Intent result = shadowOf(activity).getResultIntent();
			assertEquals("btnBuy", result.getStringExtra("atomVar"));
			assertEquals(e[1] == 1 ? "기타 오류 발생" : "결제 내부 오류", result.getStringExtra("reason"));
		}
		// Details only show a toast; type 6 waits for back.
		assertFalse(bill(2, false).isFinishing());
		assertEquals("Failed to load SKU details", ShadowToast.getTextOfLatestToast());
		// Type 5 shows the listing-details result. Since nothing is owned, the details list is
		// empty and the toast reads "[]".
		assertFalse(bill(5, false).isFinishing());
		assertEquals("[]", ShadowToast.getTextOfLatestToast());
		InAppBillingActivity waiting = bill(6, false);
		assertFalse(waiting.isFinishing());
		// Type 6 stays open until back is pressed, which ends it with RESULT_CANCELED and the
		// reason "User Canceled".
		waiting.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(waiting).getResultCode());
		assertEquals("User Canceled", shadowOf(waiting).getResultIntent().getStringExtra("reason"));
	}

	@Test
	public void paidPurchaseSucceedsAndContinuityConsumesFirst() {
		// While paid, every purchase or subscription is recorded as owned and reported purchased
		// instead of failing.
		PaidAccount.setPaid(true);
		InAppBillingActivity activity = bill(0, false);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The product id comes from the intent's "pArray" list built in bill().
		assertEquals("p1", shadowOf(activity).getResultIntent().getStringExtra("productId"));
		// Owned now: a continuity purchase consumes it, then buys it again.
		assertEquals(Activity.RESULT_OK, shadowOf(bill(0, true)).getResultCode());
		assertTrue(logs("InAppBillingActivity").contains("consume Succeed"));
		assertEquals(Activity.RESULT_OK, shadowOf(bill(4, false)).getResultCode());
		assertEquals(Activity.RESULT_OK, shadowOf(bill(3, false)).getResultCode());
	}
}
