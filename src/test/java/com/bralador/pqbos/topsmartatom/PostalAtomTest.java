/*
 * Tests for the postal-code search dialog, which opens from a postal atom or from a button whose
 * action carries postal settings. tap() clicks the button and checks the dialog's WebView, which
 * is loaded as data under PostalAtom.PAGE_URL. It then returns the JavaScript interface registered
 * under INTERFACE_NAME. The tests call that interface's oncomplete the way the page would, then
 * idle the main looper before checking the results. An answer fills either the postal atom's input
 * fields or the selected row of the scroll atom "scrRows".
 */
package com.bralador.pqbos.topsmartatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.ExtensionScrollAtom;
import com.bralador.pqbos.topatom.FormTestBase;
import com.bralador.pqbos.topatom.control.ButtonofAtom;
import com.bralador.pqbos.topsmartatom.control.common.WebPostalAppInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PostalAtomTest extends FormTestBase {

	// Taps the atom's button; the page's interface of the dialog it opened, or null without one.
	private WebPostalAppInterface tap(String strVar) {
		((ButtonofAtom) atom(strVar).getAtomView()).getButtonView().performClick();
		// Without a dialog, ShadowDialog.getLatestDialog() returns null; "btnOk" relies on this,
		// since its action carries no postal settings.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null)
			return null;
		assertTrue(dialog.isShowing());
		// The WebView is the only child that matters in the dialog's content frame: it is taken as
		// child 0.
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(PostalAtom.PAGE_URL, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("new daum.Postcode("));
		// The returned object is the one the page script calls, so calling it here stands in for a
		// real search result.
		return (WebPostalAppInterface) shadowOf(web).getJavascriptInterface(PostalAtom.INTERFACE_NAME);
	}

	private String rowText(String strVar, int nRow) {
		ExtensionScrollAtom scroll = (ExtensionScrollAtom) atom("scrRows");
		// Reads the view that the row atom shows in row nRow of "scrRows", not the atom's own
		// single value.
		return ((TextView) scroll.getAtomView(atom(strVar), nRow)).getText().toString();
	}

	private String text(String strVar) {
		return ((TextView) atom(strVar).getAtomView()).getText().toString();
	}

	@Test
	public void tapOnPostalAtomOrPostalButtonOpensSearchDialog() throws Exception {
		assertTrue(tap("pstSearch") != null);
		assertTrue(tap("btnPostal") != null);
		// the page calls the interface by the name it is registered under
		try (InputStream in = activity.getAssets().open("postal.html")) {
			String strPage = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(strPage.contains(PostalAtom.INTERFACE_NAME + ".oncomplete("));
		}
	}

	@Test
	public void actionWithoutPostalInfoOpensNoDialog() {
		assertNull(tap("btnOk"));
	}

	@Test
	public void answerFillsSelectedRowAndClosesActionDialog() {
		((ExtensionScrollAtom) atom("scrRows")).setSelectedRow(1);
		WebPostalAppInterface page = tap("btnPostal");
		page.oncomplete("06236", "Teheran-ro 1", "Apt 101");
		// Idling runs the work that oncomplete queued. The row texts and the dialog state are
		// checked only after that.
		ShadowLooper.idleMainLooper();
		assertEquals("06236", rowText("rowZip", 1));
		assertEquals("Teheran-ro 1", rowText("rowAddr", 1));
		assertEquals("Apt 101", rowText("rowExtra", 1));
		assertEquals("", rowText("rowZip", 0));
		// The atom's value follows the selected row, so it reads row 1's zip code.
		assertEquals("06236", atom("rowZip").getValue());
		// Receiving an answer also closes the dialog that the button's action opened.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void postalAtomAnswerFillsItsInputs() {
		tap("pstSearch").oncomplete("48058", "Haeundae-ro 2", "3F");
		ShadowLooper.idleMainLooper();
		assertEquals("48058", text("edtZip"));
		assertEquals("Haeundae-ro 2", text("edtAddr"));
		assertEquals("3F", text("edtExtra"));
		assertEquals("3F", atom("edtExtra").getValue());
	}

	@Test
	public void rowFieldTakesNoInputWhileSetButAfterwards() {
		ExtensionScrollAtom scroll = (ExtensionScrollAtom) atom("scrRows");
		scroll.setSelectedRow(0);
		Atom zip = atom("rowZip");
		final EditText field = (EditText) scroll.getAtomView(zip, 0);
		// The row's target atom holds the value that is committed from the row-0 field.
		Atom rowZip = scroll.getLookAtomAttrib(zip, 0).getTargetAtom();
		// the field loses the focus while its text is being set
		TextWatcher leave = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
			public void onTextChanged(CharSequence s, int a, int b, int c) {}
			public void afterTextChanged(Editable s) {
				field.getOnFocusChangeListener().onFocusChange(field, false);
			}
		};
		field.addTextChangedListener(leave);
		tap("btnPostal").oncomplete("06236", "Teheran-ro 1", "Apt 101");
		ShadowLooper.idleMainLooper();
		assertEquals("06236", field.getText().toString());
		// The field shows the new zip code, but the focus loss fired while the text was being set
		// committed nothing, so the value stays "".
		assertEquals("", rowZip.getValue());
		field.removeTextChangedListener(leave);
		field.setText("06237");
		// Once the watcher is removed, an ordinary edit followed by a focus loss commits "06237"
		// to the row's atom.
		field.getOnFocusChangeListener().onFocusChange(field, false);
		assertEquals("06237", rowZip.getValue());
	}
}
