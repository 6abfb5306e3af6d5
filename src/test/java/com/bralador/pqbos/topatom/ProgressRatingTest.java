/*
 * Tests the progress bar and rating bar atoms of the example form. For progress it reads value,
 * minimum, maximum and step through short ids and moves the value with actions. It checks the
 * percent label, computed as (value − min) / (max − min), on a standalone bar, on rows of a scroll
 * atom and on a vertical bar. For the rating bar it checks star filling, taps that set the value
 * and send script event 98, and the background colour.
 */
package com.bralador.pqbos.topatom;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralador.pqbos.topatom.control.ProgressofAtom;
import com.bralador.pqbos.topsmartatom.control.RatingBarofAtom;
import com.bralador.pqcore.topapp.CVariantX;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ProgressRatingTest extends FormTestBase {

	/**
	 * The percent label is the second child of the progress view's group; the cast fails on any
	 * other layout.
	 */
	private static String percentText(View view) {
		return ((TextView) ((ViewGroup) view).getChildAt(1)).getText().toString();
	}

	@Test
	public void progressPropertiesWithShortIdsAndActions() throws Exception {
		Atom prog = atom("prgDone");
		ProgressofAtom view = (ProgressofAtom) prog.getAtomView();
		// At open prgDone holds value 30, min 0, max 120, step 10 and title "Done".
		assertEquals(30, get(prog, 0).toInt());
		assertEquals(0, get(prog, 2).toInt());
		assertEquals(120, get(prog, 3).toInt());
		assertEquals(10, get(prog, 5).toInt());
		assertEquals("Done", get(prog, 1).toStringX());

		assertEquals(0, prog.setProperty(0, null, arg(60)));
		assertEquals(60, view.getProgressView().getProgress());
		// (60 − 0) / (120 − 0) = 50%, shown after the title.
		assertEquals("Done 50%", percentText(view));
		// Action 18 adds one step: 60 + 10 = 70.
		prog.action(18, null, new CVariantX());
		assertEquals(70, get(prog, 485).toInt());
		assertEquals(70, view.getProgressView().getProgress());
		// Action 468 puts the bar back to its minimum, 0.
		prog.action(468, null, new CVariantX());
		assertEquals(0, view.getProgressView().getProgress());

		// Unknown ids return 3, and a row-indexed read on a bar outside a scroll atom also returns
		// 3.
		assertEquals(3, prog.setProperty(13, null, arg("x")));
		assertEquals(3, prog.getProperty(9, null, new CVariantX()));
		assertEquals(3, prog.getProperty(0, null, new CVariantX(), 0));
	}

	@Test
	public void progressRowsKeepTheirOwnValues() throws Exception {
		Atom prog = atom("prgRow");
		ExtensionScrollAtom scroll = (ExtensionScrollAtom) prog.getScrollAtom();
		// Row 1 changes to 40 while row 0 keeps its document value of 20, shown as 20% against a
		// range of 0 to 100.
		assertEquals(0, prog.setProperty(0, null, arg(40), 1));
		prog.setProperty(1, null, arg("Second"), 1);
		CVariantX ret = new CVariantX();
		prog.getProperty(0, null, ret, 1);
		assertEquals(40, ret.toInt());
		prog.getProperty(0, null, ret, 0);
		assertEquals(20, ret.toInt());
		assertEquals(40, ((ProgressofAtom) scroll.getAtomView(prog, 1)).getProgressView().getProgress());
		assertEquals("Row 20%", percentText(scroll.getAtomView(prog, 0)));
		assertEquals(20, get(prog, 0).toInt());
	}

	@Test
	public void rowShowsItsOwnPercent() throws Exception {
		Atom prog = atom("prgRow");
		// Row 0 gets 232 = 60 and value 15, so the label reads 15 / 60 = 25%.
		prog.setProperty(232, null, arg(60), 0);
		prog.setProperty(203, null, arg(15), 0);
		assertEquals("Row 25%", percentText(((ExtensionScrollAtom) prog.getScrollAtom()).getAtomView(prog, 0)));
	}

	@Test
	public void verticalProgressOnItsView() throws Exception {
		Atom prog = atom("vprLevel");
		ProgressofAtom view = (ProgressofAtom) prog.getAtomView();
		// Writing 203 sets the value read back through id 6 and the label; 80 over a range of 0 to
		// 100 shows 80%.
		prog.setProperty(203, null, arg(80));
		assertEquals(80, get(prog, 6).toInt());
		assertEquals("Level 80%", percentText(view));
		// Action 467 moves the value from 80 to 85 and leaves the maximum at 100.
		prog.action(467, null, new CVariantX());
		assertEquals(85, get(prog, 0).toInt());
		assertEquals(100, get(prog, 3).toInt());
	}

	@Test
	public void ratingFillsStarsAndTapSendsEvent98() throws Exception {
		Atom rating = atom("rtgScore");
		RatingBarofAtom bar = (RatingBarofAtom) rating.getAtomView();
		ViewGroup stars = (ViewGroup) bar.getChildAt(0);
		// The sixth child of the star row is the partly filled star; it is visible at open and
		// carries the tag 4.
		View partial = stars.getChildAt(5);
		assertEquals(View.VISIBLE, partial.getVisibility());
		assertEquals(4, partial.getTag());

		// A whole-number value of 2 has no partial star, so that view is hidden.
		rating.setValue("2");
		assertEquals(View.GONE, partial.getVisibility());
		ShadowLog.clear();
		// The star at child index 4 sets the value "5"; child i gives i + 1, as the tap on child 3
		// giving "4" below also shows.
		stars.getChildAt(4).performClick();
		assertEquals("5", bar.getValue());
		assertTrue(ShadowLog.getLogsForTag("ScriptEngine").stream()
				.anyMatch(log -> log.msg.contains("event 98 args [5, rtgScore]")));
	}

	@Test
	public void ratingTakesBackcolorFromLand() throws Exception {
		Atom rating = atom("rtgScore");
		rating.setProperty(263, null, arg(0xFF112233));
		assertEquals(0xFF112233, ((ColorDrawable) rating.getAtomView().getBackground()).getColor());
		// The line colour id is accepted with 0 even though the rating bar has no line to draw.
		assertEquals(0, rating.setProperty(426, null, arg(0xFF445566)));
	}

	@Test
	public void ratingShowsBackColourAtOpenAndTakesTappedValue() {
		Atom rating = atom("rtgScore");
		ViewGroup bar = (ViewGroup) rating.getAtomView();
		assertEquals(0xFFFFFFFF, ((ColorDrawable) bar.getBackground()).getColor());
		((ViewGroup) bar.getChildAt(0)).getChildAt(3).performClick();
		assertEquals("4", rating.getValue());
	}

	@Test
	public void rangeAndTitleShowAtOnce() throws Exception {
		Atom prog = atom("prgDone"), vpr = atom("vprLevel"), row = atom("prgRow");
		ProgressofAtom view = (ProgressofAtom) prog.getAtomView();
		// Max 400 and value 200 give 50%; raising the minimum to 100 gives (200 − 100) / (400 −
		// 100) = 33%.
		prog.setProperty(232, null, arg(400));
		prog.setProperty(203, null, arg(200));
		prog.setProperty(279, null, arg("Loading"));
		assertEquals(200, view.getProgressView().getProgress());
		assertEquals("Loading 50%", percentText(view));
		prog.setProperty(2, null, arg(100));
		assertEquals("Loading 33%", percentText(view));
		vpr.setProperty(1, null, arg("Tank"));
		assertEquals("Tank 50%", percentText(vpr.getAtomView()));
		// Row 1 gets min 10 while its value stays 20 and max 100: (20 − 10) / (100 − 10) ≈ 11%.
		row.setProperty(2, null, arg(10), 1);
		assertEquals(10, ((ProgressofAtom) ((ExtensionScrollAtom) row.getScrollAtom()).getAtomView(row, 1)).getProgressView().getMin());
		assertEquals("Row 11%", percentText(((ExtensionScrollAtom) row.getScrollAtom()).getAtomView(row, 1)));
	}
}
