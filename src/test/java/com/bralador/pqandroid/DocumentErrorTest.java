/*
 * Checks under Robolectric that a document the reader cannot load makes MapModelActivity show the
 * reader's message instead of a form. openShows writes the given lines to a fresh temporary file
 * and starts the activity on that path. It then returns the text of the first TextView, found
 * inside the first child of the content view's first child.
 */
package com.bralador.pqandroid;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralador.pqandroid.model.gmap.MapModelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentErrorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String openShows(List<String> lines) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), lines);
		Intent intent = new Intent().putExtra(MapModelActivity.EXTRA_DOCUMENT, file.getAbsolutePath());
		MapModelActivity activity = Robolectric.buildActivity(MapModelActivity.class, intent).setup().get();
		ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0)).getText().toString();
	}

	@Test
	public void brokenDocumentsShowTheReadersMessage() throws Exception {
		List<String> head = List.of("0", "P", "0", "", "0", "0", "0", "1", "Main", "360", "640", "1");
		assertTrue(openShows(concat(head, "Nothing")).contains("Nothing"));
		assertTrue(openShows(concat(head, "Label", "0", "1", "x")).contains("line 16"));
	}

	private static List<String> concat(List<String> head, String... tail) {
		java.util.ArrayList<String> all = new java.util.ArrayList<>(head);
		all.addAll(List.of(tail));
		return all;
	}
}
