/*
 * Tests the clock atoms of the example form: the digital timer dgcTimer, the analog clock in
 * scrRows and the digital clock dgcRow in rows. Time passes by idling the main looper for whole
 * seconds, so each clock's ticking runs without real waiting. Values are written as "HHmmss" or
 * "mmss" strings through 203 and read back either as that string or as a number in a unit given by
 * the second action argument. Actions start, pause, stop and reset each clock, and per-row calls
 * reach only that row's clock.
 */
package com.bralador.pqbos.topsmartatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.ExtensionScrollAtom;
import com.bralador.pqbos.topatom.FormTestBase;
import com.bralador.pqcore.topapp.CVariantX;

import org.junit.Test;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

// The clocks of examples/form.pqd: the timer dgcTimer, the analog clock clkRow and the stopwatch dgcRow in scrRows.
public class ClockTest extends FormTestBase {

	private static void pass(int nSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(nSeconds));
	}

	private static CVariantX[] unit(int nUnit) {
		// The read arguments are an empty first value and a unit: 1036 gives minutes, 1037 seconds
		// and 1038 milliseconds, as the readings below show.
		return new CVariantX[] { arg(""), arg(nUnit) };
	}

	private static double read(Atom clock, int nUnit) throws Exception {
		CVariantX ret = new CVariantX();
		assertEquals(0, clock.getProperty(203, unit(nUnit), ret));
		return ret.toDouble();
	}

	private static String hms(Calendar cal) {
		// Formats a calendar as six digits HHmmss on the 24-hour clock, the same form the clocks
		// take as a value.
		return String.format(Locale.US, "%02d%02d%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
	}

	@Test
	public void digitalClockTakesReadsAndRunsItsTime() throws Exception {
		Atom clock = atom("dgcTimer");
		TextView view = (TextView) clock.getAtomView();
		// Auto play: a 5 minute timer counting down, shown as mm:ss.
		assertEquals("05:00", view.getText().toString());
		pass(3);
		// Three seconds after open the five-minute countdown is at 300 − 3 = 297 seconds.
		assertEquals(297, read(clock, 1037), 0);
		assertEquals("04:57", view.getText().toString());
		// Action 8 pauses: two more seconds pass and the reading stays 297.
		assertEquals(0, clock.action(8, null, new CVariantX()));
		pass(2);
		assertEquals(297, read(clock, 1037), 0);

		assertEquals(0, clock.setProperty(203, null, arg("0130")));
		assertEquals("01:30", view.getText().toString());
		// "012030" is 1 h 20 min 30 s = 4830 s, which reads as 4,830,000 ms or 80.5 minutes.
		clock.setProperty(203, null, arg("012030"));
		assertEquals(4830000, read(clock, 1038), 0);
		assertEquals(80.5, read(clock, 1036), 0);
		// Writing 2.5 in minutes gives 150 seconds.
		assertEquals(0, clock.setProperty(203, unit(1036), arg(2.5)));
		assertEquals(150, read(clock, 1037), 0);

		// Stop goes back to the timer seconds and stays there; start runs again.
		assertEquals(0, clock.action(7, null, new CVariantX()));
		pass(2);
		assertEquals(300, read(clock, 1037), 0);
		assertEquals(0, clock.action(231, null, new CVariantX()));
		pass(2);
		assertEquals(298, read(clock, 1037), 0);
	}

	@Test
	public void firstSetAfterOpenTakes() throws Exception {
		Atom clock = atom("dgcTimer");
		assertEquals(0, clock.setProperty(203, null, arg("0245")));
		assertEquals("02:45", ((TextView) clock.getAtomView()).getText().toString());
	}

	@Test
	public void valueReadsBackAsSetInAnyZone() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A zone far from UTC makes sure the stored value does not pick up a zone offset; the
		// finally block restores the default so later tests keep their zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
		try {
			Atom clock = atom("dgcTimer");
			clock.setProperty(203, null, arg("0130"));
			CVariantX ret = new CVariantX();
			assertEquals(0, clock.getProperty(203, null, ret));
			assertEquals("000130", ret.toStringX());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void digitalClockKindsEndAndOddValuesAreDropped() throws Exception {
		Atom clock = atom("dgcTimer");
		DigitalClockAttrib attrib = (DigitalClockAttrib) clock.getAttrib();
		TextView view = (TextView) clock.getAtomView();
		assertEquals(0, clock.action(5, null, new CVariantX()));
		// A two-second timer run for five seconds stops at 00:00 and does not go below zero.
		clock.setProperty(203, null, arg("0002"));
		pass(5);
		assertEquals("00:00", view.getText().toString());
		clock.setProperty(203, null, arg("0010"));
		pass(2);
		// After the timer has ended, a new value is shown but does not count down.
		assertEquals("timer ended, not running", 10, read(clock, 1037), 0);

		// Function kind 2 with a 3-second stop and display style 0 turns the same atom into a
		// stopwatch shown as hh:mm:ss; action 184 resets it and action 6 starts it.
		attrib.setFunctionKind(2);
		attrib.setStopWatchSeconds(3);
		attrib.setDisplayStyle(0);
		clock.action(184, null, new CVariantX());
		assertEquals("00:00:00", view.getText().toString());
		clock.action(6, null, new CVariantX());
		pass(10);
		assertEquals("00:00:03", view.getText().toString());
		// A five-digit string fits neither form, so it is dropped and the 3 seconds remain.
		clock.setProperty(203, null, arg("12345"));
		assertEquals(3, read(clock, 1037), 0);
	}

	@Test
	public void analogClockInScrollRows() throws Exception {
		ExtensionScrollAtom scroll = (ExtensionScrollAtom) atom("scrRows");
		// The analog clock is the scroll atom's third child; its views and attributes exist only
		// per row.
		Atom clock = scroll.getChildAtoms().get(2);
		View row1 = scroll.getAtomView(clock, 1);
		// The face is the document's clock image (64 px).
		assertTrue(row1.getBackground() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) row1.getBackground()).getBitmap().getWidth());
		Calendar time1 = ((AnalogClockAttrib) scroll.getLookAtomAttrib(clock, 1)).getCalendar();
		Calendar time2 = ((AnalogClockAttrib) scroll.getLookAtomAttrib(clock, 2)).getCalendar();
		// The atom itself has no view outside the rows.
		assertEquals(3, clock.action(6, null, new CVariantX()));

		// Row 1 is set to 10:30:00 and plays on its own, reaching 10:30:02 two seconds later.
		assertEquals(0, clock.setProperty(203, null, arg("103000"), 1));
		assertEquals("103000", hms(time1));
		pass(2);
		assertEquals("auto play", "103002", hms(time1));
		// Action 195 pauses row 1, and the following four-digit and non-digit values are both
		// dropped, so the time stays 10:30:02.
		assertEquals(0, clock.action(195, null, new CVariantX(), 1));
		pass(2);
		clock.setProperty(203, null, arg("1030"), 1);
		clock.setProperty(203, null, arg("ab0000"), 1);
		assertEquals("103002", hms(time1));

		String strTime2 = hms(time2);
		// A read with a filled return variant leaves row 2's time as it was and does not change
		// row 1.
		assertEquals(0, clock.getProperty(203, null, arg("080000"), 2));
		assertEquals("a read sets nothing", strTime2, hms(time2));
		assertEquals("103002", hms(time1));
		clock.action(6, null, new CVariantX(), 1);
		pass(1);
		assertEquals("103003", hms(time1));
		clock.action(7, null, new CVariantX(), 1);
		String strStopped = hms(time1);
		pass(2);
		assertEquals(strStopped, hms(time1));
	}

	@Test
	public void digitalClockInScrollRows() throws Exception {
		Atom clock = atom("dgcRow");
		TextView row1 = (TextView) clock.getScrollAtom().getAtomView(clock, 1);
		assertEquals(0, clock.setProperty(203, null, arg("0130"), 1));
		pass(2);
		// Unlike the timer, the row clock does not play on its own, so it still shows 01:30 after
		// two seconds.
		assertEquals("mm:ss, no auto play", "01:30", row1.getText().toString());
		CVariantX ret = new CVariantX();
		assertEquals(0, clock.getProperty(203, null, ret, 1));
		assertEquals("000130", ret.toStringX());
		// In rows, an action with id 203 and a unit argument reads the value: 1 min 30 s = 90
		// seconds.
		assertEquals(0, clock.action(203, unit(1037), ret, 1));
		assertEquals(90, ret.toDouble(), 0);
	}
}
