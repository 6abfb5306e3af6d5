/*
 * Tests for the social login atoms. The Facebook atom starts FacebookActivity for a result. The
 * Google and Naver atoms open an AuthorizationBaseDialog whose WebView client catches the redirect
 * URL. Each sign-in ends as a script event: 1510 on success or 1511 on failure, with one bracketed
 * argument. events() reads these back, in order, from the "ScriptEngine" log. Every assertion
 * compares the whole event list, so both extra events and missing events fail the test.
 */
package com.bralador.pqbos.topsmartatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralador.pqbos.topatom.FormTestBase;
import com.bralador.pqbos.topsmartatom.OAuth.Dialog.AuthorizationBaseDialog;
import com.bralador.pqbos.topsmartatom.OAuth.Helper.FacebookOpenAuth;
import com.bralador.pqbos.topsmartatom.OAuth.Service.LoginCallback;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.toplight.LightJDoc;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SNSLoginAtomTest extends FormTestBase {

	/**
	 * These prefixes are matched with startsWith. The events' argument lists follow each prefix,
	 * as in "[tok-1]".
	 */
	private static final String FAILED = "action script 0 event 1511 args ";
	private static final String SUCCEEDED = "action script 0 event 1510 args ";

	// The OAuth events sent to the scripts.
	private static List<String> events() {
		List<String> list = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ScriptEngine"))
			if (item.msg.startsWith(FAILED) || item.msg.startsWith(SUCCEEDED))
				list.add(item.msg);
		return list;
	}

	// Taps the atom's button and answers its sign-in page's WebView.
	private static WebView openDialog(LightJDoc doc, String strVar) {
		// Clicking the atom must show an authorization dialog; the assertion fails the test before
		// any URL is answered otherwise.
		doc.getAtomByVarName(strVar).getAtomView().performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AuthorizationBaseDialog && dialog.isShowing());
		return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static boolean answer(WebView web, String strUrl) {
		// A true return means the client took the URL as its redirect and handled it. A false
		// return means the WebView would load it as an ordinary page.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, strUrl);
	}

	@Test
	public void facebookTapAndStartLoginAreRefusedIntoOneFailedEvent() {
		View view = doc.getAtomByVarName("snsFacebook").getAtomView();
		assertTrue(view instanceof FacebookOpenAuth);
		view.performClick();
		((FacebookOpenAuth) view).startLogin();
		ShadowActivity shadow = shadowOf(activity);
		Intent login = shadow.getNextStartedActivityForResult().intent;
		assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(FacebookActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

		// The sign-in page refuses; its result comes back through the activity.
		Activity page = Robolectric.buildActivity(FacebookActivity.class, login).create().get();
		shadow.receiveResult(login, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		// Registered on every login, the callback still answers once.
		assertEquals(Arrays.asList(FAILED + "[No Facebook sign-in service for app 100200300400500]"), events());
	}

	@Test
	public void facebookLoginResultFillsNamedInputsAndSendsToken() {
		SNSLoginAtom atom = (SNSLoginAtom) doc.getAtomByVarName("snsFacebook");
		doc.getAtomByVarName("edtEmail").setValue("old@example.com");
		// onSuccess is called directly with token "tok-1". No event is sent yet, because the
		// success event waits for the profile request.
		new LoginCallback(atom, (SNSLoginAttrib) atom.getAttrib(), doc).onSuccess(new LoginResult(new AccessToken("tok-1")));
		assertTrue(events().isEmpty());

		// The profile request answers without a profile: the named Inputs get empty values.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", ((TextView) doc.getAtomByVarName("edtName").getAtomView()).getText().toString());
		assertEquals("", doc.getAtomByVarName("edtEmail").getValue());
		// An empty variable name (the image URL's) names no atom: the unnamed Input keeps its text.
		List<Object> atoms = doc.getFirstView().getAtomList();
		// The unnamed Input is taken as the atom right after edtEmail in the first view's atom
		// list.
		Atom unnamed = (Atom) atoms.get(atoms.indexOf(doc.getAtomByVarName("edtEmail")) + 1);
		assertEquals("keep me", ((TextView) unnamed.getAtomView()).getText().toString());
		// The success event goes out only after the profile step, carrying the access token.
		assertEquals(Arrays.asList(SUCCEEDED + "[tok-1]"), events());
	}

	@Test
	public void googleDialogOpensSignInPageAndItsTokenAnswerSucceeds() {
		WebView web = openDialog(doc, "snsGoogle");
		// The sign-in page URL is built from the atom's settings: host, client id and redirect URI
		// are each read back from its query.
		Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertEquals("accounts.google.com", page.getHost());
		assertEquals("example.apps.googleusercontent.com", page.getQueryParameter("client_id"));
		assertEquals("https://example.com/oauth", page.getQueryParameter("redirect_uri"));

		// A URL that is not the redirect is left for the WebView to load and sends no event.
		assertFalse(answer(web, "https://accounts.google.com/signin/next"));
		assertTrue(events().isEmpty());
		// A redirect whose fragment holds access_token is handled: the dialog closes and the token
		// becomes the success argument.
		assertTrue(answer(web, "https://example.com/oauth#access_token=ya29.tok&token_type=Bearer"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList(SUCCEEDED + "[ya29.tok]"), events());
	}

	@Test
	public void naverCodeErrorAndClosedDialogEndInTheirEvents() {
		WebView web = openDialog(doc, "snsNaver");
		Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertEquals("nid.naver.com", page.getHost());
		assertEquals("exampleNaverClient", page.getQueryParameter("client_id"));
		// The code flow's redirect must echo back the state value from the page URL. The code
		// "abc" then becomes the success argument.
		answer(web, "https://example.com/oauth?code=abc&state=" + page.getQueryParameter("state"));

		// With error_description present, the decoded text "Canceled By User" is the failure
		// argument. Without it, the next answer falls back to the error code "access_denied".
		answer(openDialog(doc, "snsNaver"), "https://example.com/oauth?error=access_denied&error_description=Canceled+By+User");
		answer(openDialog(doc, "snsNaver"), "https://example.com/oauth?error=access_denied");
		openDialog(doc, "snsNaver");
		// Cancelling the dialog without a redirect ends as a failure event "Login cancelled" once
		// the looper has run.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(SUCCEEDED + "[abc]", FAILED + "[Canceled By User]", FAILED + "[access_denied]",
				FAILED + "[Login cancelled]"), events());
	}
}
