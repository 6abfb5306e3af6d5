/*
 * Tests for the YouTube player atom "ytbPlayer", a WebView that shows an asset player page with
 * the video list and settings written in. Script actions reach the page as "javascript:" URLs. The
 * page calls back into the app through the "Android" interface, which callBridge invokes by method
 * name. showFullScreen opens a dialog holding a second player in landscape, and the old
 * orientation returns when it closes. The time queries load a JavaScript call and then wait for
 * the page's callback.
 */
package com.bralador.pqbos.topsmartatom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.EditText;

import com.bralador.pqbos.topatom.FormTestBase;
import com.bralador.pqbos.topsmartatom.control.YoutubeofAtom;
import com.bralador.pqcore.topapp.CVariantX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

public class YoutubeAtomTest extends FormTestBase {

	private YoutubeAtom m_atom;
	private YoutubeofAtom m_view;

	@Before
	public void findPlayer() {
		m_atom = (YoutubeAtom) atom("ytbPlayer");
		m_view = (YoutubeofAtom) m_atom.getAtomView();
	}

	/**
	 * Invokes the first public method with the given name, whatever its parameter types, and
	 * throws NoSuchMethodException if none has that name. setAccessible is needed when the
	 * bridge's class itself is not public.
	 */
	private static Object callBridge(YoutubeofAtom view, String name, Object... args) throws Exception {
		Object bridge = shadowOf(view).getJavascriptInterface("Android");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static String page(YoutubeofAtom view) {
		ShadowWebView.LoadDataWithBaseURL load = shadowOf(view).getLastLoadDataWithBaseURL();
		assertEquals("file:///android_asset/YouTubeVideoPlayer.html", load.baseUrl);
		return load.data;
	}

	@Test
	public void showsPlayerPageForVideoListAndSettings() {
		String html = page(m_view);
		// The video ids appear both as a JavaScript array and as one comma-joined string.
		assertTrue(html.contains("var videos = [\"M7lc1UVf-VE\",\"aqz-KE-bpKQ\"];"));
		assertTrue(html.contains("[\"M7lc1UVf-VE,aqz-KE-bpKQ\"].join"));
		assertTrue(html.contains("autoplay: false ?"));
		assertTrue(html.contains("loop: true ?"));
		assertTrue(html.contains("controls: true ?"));
		// None of the template's placeholders are left in the page.
		assertFalse(html.contains("#PLAYLIST") || html.contains("#AUTOPLAY#"));
		assertTrue(html.contains("function android_getTotalTime()"));
		WebSettings settings = m_view.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.getDomStorageEnabled());
		assertFalse(settings.getMediaPlaybackRequiresUserGesture());
		// JavaScript and DOM storage are on and playback needs no gesture, but every kind of file
		// access stays off.
		assertFalse(settings.getAllowFileAccess() || settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
	}

	@Test
	public void scriptVerbsReachThePage() throws Exception {
		// Each row is {action id, second argument, expected call}. Action 306 picks prevVideo or
		// nextVideo from its second argument (1154 or 1155), while the other actions take 0 there.
		Object[][] calls = { { 231, 0, "play()" }, { 6, 0, "play()" }, { 195, 0, "pause()" },
				{ 8, 0, "pause()" }, { 184, 0, "stop()" }, { 7, 0, "stop()" },
				{ 306, 1154, "prevVideo()" }, { 306, 1155, "nextVideo()" } };
		for (Object[] call : calls) {
			CVariantX[] args = { arg(0), arg(call[1]) };
			// Each action returns 0 and leaves its call as the view's last loaded "javascript:"
			// URL.
			assertEquals(0, m_atom.action((Integer) call[0], args, new CVariantX()));
			assertEquals("javascript:" + call[2], shadowOf(m_view).getLastLoadedUrl());
		}
	}

	@Test
	public void fullScreenOpensDialogWithNewPlayerUntilPageCloses() throws Exception {
		// The orientation starts as SENSOR, so the restore on close can be told apart from the
		// full screen's LANDSCAPE.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		callBridge(m_view, "showFullScreen");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		YoutubeofAtom full = (YoutubeofAtom) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertNotSame(m_view, full);
		assertTrue(page(full).contains("\"M7lc1UVf-VE\",\"aqz-KE-bpKQ\""));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

		// The full-screen page closing its window dismisses the dialog, destroys the second player
		// and puts back SENSOR.
		shadowOf(full).getWebChromeClient().onCloseWindow(full);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(shadowOf(full).wasDestroyCalled());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
	}

	@Test
	public void fullScreenStaysThroughItsRotation() throws Exception {
		((EditText) atom("edtZip").getAtomView()).setText("06236");
		callBridge(m_view, "showFullScreen");
		RuntimeEnvironment.setQualifiers("+land");
		// After the configuration change the controller still holds the same activity, the dialog
		// stays up and the text is kept.
		controller.configurationChange();
		assertSame(activity, controller.get());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		EditText zip = (EditText) controller.get().getDocument().getAtomByVarName("edtZip").getAtomView();
		assertEquals("06236", zip.getText().toString());
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// This test never set an orientation, so closing full screen returns it to UNSPECIFIED.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
	}

	// Answers like the page would, from another thread, once the view has asked for it.
	private Thread answerWhenAsked(String js, String callback, double dValue) {
		// The thread spins until the view has loaded the query's "javascript:" URL, then calls the
		// callback with the value. The time query on the test thread therefore waits for an answer
		// that only comes after it asks.
		Thread t = new Thread(() -> {
			while (!("javascript:" + js).equals(shadowOf(m_view).getLastLoadedUrl()))
				Thread.onSpinWait();
			try {
				callBridge(m_view, callback, dValue);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		return t;
	}

	@Test
	public void timeCallbacksAnswerTimeQueries() throws Exception {
		Thread t = answerWhenAsked("android_getCurrentTime()", "getCurrentTime", 12.5);
		// 12.5 is the value the thread sent once getTimePosition asked, not a stored one.
		assertEquals(12.5, m_view.getTimePosition(), 0);
		t.join();
		t = answerWhenAsked("android_getTotalTime()", "getTotalTime", 212.0);
		assertEquals(212.0, m_view.getTotalTime(), 0);
		t.join();
	}

	@Test
	public void timeQueryWithoutAnswerGivesZeroNotOldValue() throws Exception {
		callBridge(m_view, "getCurrentTime", 30.0);
		callBridge(m_view, "getTotalTime", 90.0);
		// Callbacks that arrive before any query are not kept. A query that gets no answer after
		// asking returns 0, not the 30.0 or 90.0 sent earlier.
		assertEquals(0, m_view.getTimePosition(), 0);
		assertEquals(0, m_view.getTotalTime(), 0);
	}
}
