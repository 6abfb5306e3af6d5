/*
 * Checks that a row chosen in a browse, or a value set on a combo or check, filters the browse
 * lists whose connected-search marker names it. Values are expected to go into the query as
 * parameters, and empty values filter nothing. Rows are read as the items of each ListView's
 * adapter.
 */
package com.bralador.pqbos;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.FormTestBase;
import com.bralador.pqbos.toplight.LightJDoc;

import org.junit.Test;

public class ConnectedSearchTest extends FormTestBase {

	/**
	 * Appends each adapter item's text followed by ";". An empty list gives "", and splitting the
	 * result on ";" counts its rows.
	 */
	static String rows(LightJDoc doc, String strVarName) {
		ListAdapter adapter = ((ListView) doc.getAtomByVarName(strVarName).getAtomView()).getAdapter();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
			text.append(adapter.getItem(i)).append(';');
		return text.toString();
	}

	@Test
	public void aChosenRowOrComboValueSearchesTheMaster() throws Exception {
		assertEquals("shape;plant;", rows(doc, "brwKinds"));
		assertEquals("red  shape  small;green  shape  large;yellow  plant  large;blue  plant  small;", rows(doc, "brwPhotos"));
		ListView kinds = (ListView) doc.getAtomByVarName("brwKinds").getAtomView();
		// A click at position 1 chooses "plant", the second kind, so brwPhotos keeps only the
		// plant rows.
		kinds.performItemClick(kinds.getChildAt(1), 1, 1);
		assertEquals("yellow  plant  large;blue  plant  small;", rows(doc, "brwPhotos"));
		// Setting "small" through property 203 adds the size filter to the kind filter, leaving
		// one row.
		doc.getAtomByVarName("cboSize").setProperty(203, null, arg("small"));
		assertEquals("blue  plant  small;", rows(doc, "brwPhotos"));
	}

	@Test
	public void valuesAreParametersAndEmptyValuesDoNotFilter() throws Exception {
		Atom size = doc.getAtomByVarName("cboSize");
		// A value made of quotes and OR is compared as plain text, so no size equals it and the
		// list is empty.
		size.setProperty(203, null, arg("x' OR '1'='1"));
		assertEquals("", rows(doc, "brwPhotos"));
		// An empty value drops the size filter, so all four rows come back.
		size.setProperty(203, null, arg(""));
		assertEquals(4, rows(doc, "brwPhotos").split(";").length);
		// a Check on the marker sends "1" or "0" when clicked
		Atom agree = doc.getAtomByVarName("chkAgree");
		// Property 303 points the check at brwPhotos' size column through the marker.
		agree.setProperty(303, null, arg("[brwPhotos].size@연결검색"));
		agree.getAtomView().performClick();
		assertEquals("", rows(doc, "brwPhotos"));
	}

	@Test
	public void eachMasterTakesOnlyTheValuesThatNameIt() throws Exception {
		// Each browse is filtered only by the value whose marker names it: the colour narrows
		// brwPalette and the size narrows brwPhotos.
		doc.getAtomByVarName("cboColour").setProperty(203, null, arg("blue"));
		doc.getAtomByVarName("cboSize").setProperty(203, null, arg("small"));
		assertEquals("blue  #0000FF;", rows(doc, "brwPalette"));
		assertEquals("red  shape  small;blue  plant  small;", rows(doc, "brwPhotos"));
	}
}
