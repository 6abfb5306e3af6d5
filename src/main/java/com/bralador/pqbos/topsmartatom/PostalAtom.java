package com.bralador.pqbos.topsmartatom;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bralador.pqbos.topatom.Action;
import com.bralador.pqbos.topatom.ActionAttrib;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.Label;
import com.bralador.pqbos.topatom.control.ButtonofAtom;
import com.bralador.pqbos.topsmartatom.control.common.WebPostalAppInterface;

import java.io.IOException;
import java.util.Scanner;

/**
 * A postal address search atom: a button whose tap opens the address search page; the page's
 * answer fills the atoms its PostalAttrib names.
 */
public class PostalAtom extends Label {

	// The page (an asset) calls the interface by this name: PostalApp.oncomplete(zone code, address, extra address).
	// It is shown at an https address (Android's domain for app assets): the Postcode service sends
	// its answer to the page's origin, which a file:// page lacks.
	public static final String PAGE_URL = "https://appassets.androidplatform.net/assets/postal.html";
	public static final String INTERFACE_NAME = "PostalApp";

	@Override
	protected View createControl(Context context) {
		ButtonofAtom view = new ButtonofAtom(context, this);
		view.setLandStyle(getAttrib());
		return view;
	}

	/**
	 * Opens the search dialog for a postal atom, or for an Action whose attributes hold postal-button
	 * info (the Action's dialog closes on the answer); false for any other atom.
	 */
	public static boolean showSearchDialog(Context context, Atom atom) {
		boolean bAction = atom instanceof Action && atom.getAttrib() instanceof ActionAttrib
				&& ((ActionAttrib) atom.getAttrib()).getM_PostalButtonInfo() != null;
		if (!bAction && !(atom instanceof PostalAtom)) {
			return false;
		}
		Dialog dialog = new Dialog(context);
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(bAction ? new WebPostalAppInterface(context, atom, dialog)
				: new WebPostalAppInterface(context, atom), INTERFACE_NAME);
		try (Scanner page = new Scanner(context.getAssets().open("postal.html"), "UTF-8")) {
			webView.loadDataWithBaseURL(PAGE_URL, page.useDelimiter("\\A").next(), "text/html", "UTF-8", null);
		} catch (IOException e) {
			Log.e("PostalAtom", "cannot read the search page", e);
		}
		dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.show();
		return true;
	}
}
