/*
 * Tests the atom behaviour shared by the example form's labels, inputs and buttons: views placed
 * at the screen scale, colours, styles, text, enable and visibility, position, and per-row values
 * inside a scroll atom. Each test gets a freshly opened document from the base class, reaches
 * atoms by variable name, and drives them through setProperty, getProperty and action with numeric
 * ids. It then checks both the returned code and the Android view the atom owns. A return of 0 is
 * success, 3 a refused id or an atom outside rows, and 9 a malformed argument.
 */
package com.bralador.pqbos.topatom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqcore.topapp.CVariantX;

import org.junit.Test;

public class LandTest extends FormTestBase {

	/**
	 * Casts to ColorDrawable, so it only suits views whose background is a plain colour.
	 */
	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void openPlacesViewsScaledAndKeepsAlternateViewOpposite() {
		Atom title = atom("lblTitle");
		// The horizontal scale is the 320-pixel test screen over a 360-unit design width, about
		// 0.8889; margins and widths below are document units times this factor.
		assertEquals(320 / 360f, GraphicLib.s_fScaleX, 0.0001f);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) title.getAtomView().getLayoutParams();
		assertEquals(9, lp.leftMargin);
		assertEquals(302, lp.width);
		assertEquals(View.VISIBLE, title.getAtomView().getVisibility());
		assertEquals(View.GONE, title.getAlterView().getVisibility());

		// Hiding the atom swaps the two views rather than hiding both; the alternate view keeps
		// the same width so the layout does not shift.
		title.setVisibility(false);
		assertEquals(View.GONE, title.getAtomView().getVisibility());
		assertEquals(View.VISIBLE, title.getAlterView().getVisibility());
		assertEquals(lp.width, title.getAlterView().getLayoutParams().width);
	}

	@Test
	public void backcolorTakesIntColourStringAndActionWhite() throws Exception {
		Atom title = atom("lblTitle");
		assertEquals(0, title.setProperty(263, null, arg(0xFF00FF00)));
		assertEquals(0xFF00FF00, get(title, 263).toInt());
		title.setProperty(263, null, arg("#FF0000"));
		assertEquals(0xFFFF0000, get(title, 263).toInt());

		// Plain white (-1) is changed to 0xFFFEFEFE in the argument object itself, so the caller's
		// variant holds the new value after the call, as the next assertion shows.
		CVariantX white = arg(-1);
		atom("btnOk").setProperty(263, null, white);
		assertEquals(0xFFFEFEFE, white.toInt());
		assertEquals(0xFFFEFEFE, get(atom("btnOk"), 263).toInt());
	}

	@Test
	public void forecolorAndLineColorRegisterNewFontAndPen() throws Exception {
		Atom name = atom("edtName");
		int nOldKey = name.getAttrib().getFontKey();
		name.setProperty(272, null, arg(0xFF0000FF));
		int nNewKey = name.getAttrib().getFontKey();
		assertNotEquals(nOldKey, nNewKey);
		assertEquals(0xFF0000FF, doc.getGDIManager().getFont(nNewKey).getColor().getRGB());
		assertEquals(0xFF0000FF, ((TextView) name.getAtomView()).getCurrentTextColor());

		name.setProperty(426, null, arg(0xFF00FF00));
		assertEquals(0xFF00FF00, doc.getGDIManager().getPen(1).getColor().getRGB());
	}

	@Test
	public void flatAndBorderStylesMapIdsBothWays() throws Exception {
		Atom title = atom("lblTitle");
		title.setProperty(285, null, arg(1125));
		title.setProperty(340, null, arg(1148));
		assertEquals(1125, get(title, 285).toInt());
		assertEquals(1148, get(title, 340).toInt());
		// An id outside the accepted style ids is dropped and the earlier style, 1125, stays in
		// place.
		title.setProperty(285, null, arg(999));
		assertEquals(1125, get(title, 285).toInt());
	}

	@Test
	public void textValueAndImagePath() throws Exception {
		Atom title = atom("lblTitle");
		// Setting 279 updates the view and the value read by 203, while reading 279 still returns
		// "Atoms".
		title.setProperty(279, null, arg("Hello"));
		assertEquals("Hello", get(title, 203).toStringX());
		assertEquals("Hello", ((TextView) title.getAtomView()).getText().toString());
		assertEquals("Atoms", get(title, 279).toStringX());
		title.setProperty(265, null, arg("logo.png"));
		assertEquals("logo.png", get(title, 265).toStringX());
	}

	@Test
	public void rowVariantsChangeOnlyThatRowsViews() throws Exception {
		Atom row = atom("lblRow");
		ExtensionScrollAtom scroll = (ExtensionScrollAtom) row.getScrollAtom();
		// The trailing argument is the row index: only row 1's view turns green and row 0 keeps
		// its own colour.
		assertEquals(0, row.setProperty(263, null, arg("#00FF00"), 1));
		assertEquals(0xFF00FF00, background(scroll.getAtomView(row, 1)));
		assertNotEquals(0xFF00FF00, background(scroll.getAtomView(row, 0)));

		row.setProperty(113, null, arg(0xFFFF0000), 2);
		assertEquals(0xFFFF0000, ((TextView) scroll.getAtomView(row, 2)).getCurrentTextColor());
		assertEquals(0xFFFF0000, ((TextView) scroll.getAlterView(row, 2)).getCurrentTextColor());
		// lblTitle is not inside a scroll atom, so a row-indexed call returns 3.
		assertEquals(3, atom("lblTitle").setProperty(113, null, arg(1), 0));
	}

	@Test
	public void refreshAndEnableActionsAnswer() throws Exception {
		CVariantX ret = new CVariantX();
		assertEquals(0, atom("lblTitle").action(345, null, ret));
		assertFalse(ret.toBoolean());
		assertEquals(0, atom("lblTitle").action(344, null, ret));
		// An action id the atom does not know returns 3 and no error is thrown.
		assertEquals(3, atom("lblTitle").action(999, null, ret));
	}

	@Test
	public void commonGdiAtomAndRefProperties() throws Exception {
		Atom name = atom("edtName");
		assertEquals("edtName", get(name, 302).toStringX());
		// The variable name can be read but not set, so the write returns 3.
		assertEquals(3, name.setProperty(302, null, arg("x")));
		name.setProperty(303, null, arg("other"));
		assertEquals("other", get(name, 303).toStringX());

		name.setProperty(253, null, arg(false));
		assertFalse(name.getAtomView().isEnabled());
		assertFalse(get(name, 253).toBoolean());
		name.setProperty(286, null, arg(false));
		assertEquals(View.GONE, name.getAtomView().getVisibility());

		// The rectangle is "left,top,width,height" in document units; the left margin is 36 × 320
		// / 360 = 32 pixels.
		assertEquals(0, name.setProperty(251, null, arg("36,72,90,45")));
		assertEquals("36,72,90,45", get(name, 251).toStringX());
		assertEquals(32, ((FrameLayout.LayoutParams) name.getAtomView().getLayoutParams()).leftMargin);
		// A rectangle with only two fields is refused with 9.
		assertEquals(9, name.setProperty(251, null, arg("1,2")));
		name.setProperty(300, null, arg(180));
		assertEquals(180, get(name, 300).toInt());

		// Action 306 needs two arguments; with x = 0 the left margin becomes 0, and with one
		// argument it returns 9.
		assertEquals(0, name.action(306, new CVariantX[] { arg(0), arg(9) }, new CVariantX()));
		assertEquals(0, ((FrameLayout.LayoutParams) name.getAtomView().getLayoutParams()).leftMargin);
		assertEquals(9, name.action(306, new CVariantX[] { arg(0) }, new CVariantX()));
	}

	@Test
	public void rowInputDrawsItsBorder() {
		Atom zip = atom("rowZip");
		View field = ((ExtensionScrollAtom) zip.getScrollAtom()).getAtomView(zip, 0);
		// The row's input view draws its border with the atom's own border colour as the gradient
		// stroke.
		assertEquals(((LandAttrib) zip.getAttrib()).getColorBorder().getARGB(), shadowOf((GradientDrawable) field.getBackground()).getStrokeColor());
	}

	@Test
	public void lineColorCopiesTheAtomsOwnPen() throws Exception {
		atom("edtEmail").setProperty(426, null, arg(0xFF00FF00));
		// The new pen for the line colour keeps the width of the atom's existing pen, 2, and only
		// its colour changes.
		assertEquals(2, doc.getGDIManager().getPen(1).getWidth());
	}

	@Test
	public void rowTextAndValueGoToThatRow() throws Exception {
		Atom label = atom("lblRow"), zip = atom("rowZip");
		ExtensionScrollAtom scroll = (ExtensionScrollAtom) label.getScrollAtom();
		// Row 0 is selected, so the later reads check that row-indexed writes to rows 1 and 2 do
		// not reach it.
		scroll.setSelectedRow(0);
		label.setProperty(279, null, arg("Alpha"), 1);
		zip.setProperty(203, null, arg("Z"), 2);
		assertEquals("Alpha", ((TextView) scroll.getAtomView(label, 1)).getText().toString());
		assertEquals("Z", ((TextView) scroll.getAtomView(zip, 2)).getText().toString());
		assertEquals("", ((TextView) scroll.getAtomView(zip, 0)).getText().toString());
		CVariantX ret = new CVariantX();
		label.getProperty(203, null, ret, 0);
		assertEquals("", ret.toStringX());
		label.getProperty(203, null, ret, 1);
		assertEquals("Alpha", ret.toStringX());
	}
}
