/*
 * Tests the accordion atoms acdMenu and acdHelp of the example form through their animated
 * expandable list. The helpers find the list inside each atom's view and the header and body views
 * through the list's adapter. They tap headers with a real item click and run the main looper so
 * the open and close animations finish. Checks cover header text, colours and arrow, body colours
 * and images from the document's per-page tables, auto collapse on acdMenu, and code-driven
 * opening with requestAnimation.
 */
package com.bralador.pqbos.topsmartatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralador.pqandroid.R;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.FormTestBase;
import com.bralador.pqbos.topsmartatom.Adapter.AnimatedExpandableListView;
import com.bralador.pqbos.topsmartatom.control.AccordionViewofAtom;

import org.junit.Test;

public class AccordionViewTest extends FormTestBase {

	private AnimatedExpandableListView list(String strVar) {
		// The list is the first child of the accordion view.
		return (AnimatedExpandableListView) ((AccordionViewofAtom) atom(strVar).getAtomView()).getChildAt(0);
	}

	private RelativeLayout body(String strVar, int i) {
		// Each page has exactly one child, the body, so child index 0 of group i is that page's
		// body layout.
		return (RelativeLayout) list(strVar).getExpandableListAdapter().getChild(i, 0);
	}

	private int color(RelativeLayout view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private ImageView image(String strVar, int i) {
		return (ImageView) body(strVar, i).getChildAt(0);
	}

	private void tap(AnimatedExpandableListView list, int nGroup) {
		// A group index has to be turned into a flat list position before performItemClick, since
		// open groups take extra positions.
		int nPos = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(nGroup));
		list.performItemClick((RelativeLayout) list.getExpandableListAdapter().getGroup(nGroup), nPos, list.getItemIdAtPosition(nPos));
	}

	// Runs the animation frames to their end.
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsHeadersAndBodiesOfItsOwnPages() {
		ExpandableListAdapter adapter = list("acdMenu").getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		// In a header, child 1 is the title text and child 0 is the arrow image.
		RelativeLayout header = (RelativeLayout) adapter.getGroup(2);
		TextView name = (TextView) header.getChildAt(1);
		assertEquals("Notes", name.getText().toString());
		assertEquals(0xFF800000, name.getCurrentTextColor());
		assertEquals(Typeface.BOLD, name.getTypeface().getStyle());
		assertEquals(0xFFF8D7DA, ((GradientDrawable) header.getBackground()).getColor().getDefaultColor());
		ImageView arrow = (ImageView) header.getChildAt(0);
		assertEquals(R.drawable.accordion_arrow_closed, shadowOf(arrow.getDrawable()).getCreatedFromResId());

		assertEquals(0xFFFFF3CD, color(body("acdMenu", 0)));
		// Each page's image mode picks its scale type: stretched (FIT_XY), tiled (FIT_CENTER with
		// a REPEAT bitmap) or CENTER_CROP.
		assertEquals(ImageView.ScaleType.FIT_XY, image("acdMenu", 0).getScaleType());
		assertEquals(ImageView.ScaleType.FIT_CENTER, image("acdMenu", 1).getScaleType());
		assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) image("acdMenu", 1).getDrawable()).getTileModeX());
		assertEquals(ImageView.ScaleType.CENTER_CROP, image("acdMenu", 2).getScaleType());
		assertEquals(16, ((BitmapDrawable) image("acdMenu", 2).getDrawable()).getBitmap().getWidth());
		// the second accordion reads entries 3 and 4
		assertEquals(0xFFE0FFFF, color(body("acdHelp", 0)));
		assertEquals(ImageView.ScaleType.CENTER_CROP, image("acdHelp", 0).getScaleType());
		// page without an image key in a document with keys: the atom's back colour, no image
		assertEquals(0xFFEEEEEE, color(body("acdHelp", 1)));
		assertEquals(0, body("acdHelp", 1).getChildCount());
	}

	@Test
	public void withoutImageKeysBodiesShowTheirBackgroundFiles() {
		// With the image-key table empty, the bodies fall back to the background-file table; entry
		// 3 is acdHelp's first page and is set to a file that does not exist.
		doc.get_TabViewImageKey().clear();
		Atom atom = atom("acdHelp");
		doc.get_TabViewBackground().set(3, "PQ:\\missing.png");
		// Recreating the atom in its existing parent makes the adapter read the changed tables
		// again.
		atom.createAtom(activity, (FrameLayout) atom.getAtomView().getParent());

		assertEquals(0xFFFFFAF0, color(body("acdHelp", 1)));
		assertEquals(ImageView.ScaleType.FIT_XY, image("acdHelp", 1).getScaleType());
		assertEquals(16, image("acdHelp", 1).getDrawable().getIntrinsicWidth());
		// a missing file adds no image
		assertEquals(0xFFE0FFFF, color(body("acdHelp", 0)));
		assertEquals(0, body("acdHelp", 0).getChildCount());
	}

	@Test
	public void tapOpensWithAnimationAndAutoCollapseClosesTheOpenPage() {
		AnimatedExpandableListView list = list("acdMenu");
		// The full body height is saved first, because the animation starts the body at 1 pixel
		// and grows it back to this value.
		int nFull = body("acdMenu", 0).getLayoutParams().height;
		tap(list, 0);
		assertTrue(list.isGroupExpanded(0));
		// the body grows from 1 pixel
		assertEquals(1, body("acdMenu", 0).getLayoutParams().height);
		idle();
		assertEquals(nFull, body("acdMenu", 0).getLayoutParams().height);

		// acdMenu auto-collapses, so opening page 1 closes page 0 at once.
		tap(list, 1);
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
		idle();
		// Tapping the open page starts the close animation; the group stays expanded until the
		// frames run, and then the body is back at full height for the next opening.
		tap(list, 1);
		assertTrue(list.isGroupExpanded(1));
		idle();
		assertFalse(list.isGroupExpanded(1));
		assertEquals(nFull, body("acdMenu", 1).getLayoutParams().height);
	}

	@Test
	public void requestAnimationOpensAndClosesFromCode() {
		AccordionViewofAtom menu = (AccordionViewofAtom) atom("acdMenu").getAtomView();
		// Opening page 2 by code on acdMenu closes page 0 right away, with no looper run, as a tap
		// would.
		menu.requestAnimation(true, 0);
		menu.requestAnimation(true, 2);
		assertFalse(list("acdMenu").isGroupExpanded(0));
		assertTrue(list("acdMenu").isGroupExpanded(2));

		// without auto collapse both stay open until one is closed
		AccordionViewofAtom help = (AccordionViewofAtom) atom("acdHelp").getAtomView();
		help.requestAnimation(true, 0);
		help.requestAnimation(true, 1);
		idle();
		help.requestAnimation(false, 0);
		assertTrue(list("acdHelp").isGroupExpanded(0));
		idle();
		assertFalse(list("acdHelp").isGroupExpanded(0));
		assertTrue(list("acdHelp").isGroupExpanded(1));
	}
}
