package com.bralador.pqandroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bralador.pqandroid.model.gmap.MapModelActivity;
import com.bralador.pqbos.topatom.Atom;
import com.bralador.pqbos.topatom.extra.MultiList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program under Robolectric on the document named by -Ddocument (README): prints one
 * line per atom and saves a picture of the screen to target/screen.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1450dp")
public class StartLauncher {

	@Test
	public void start() throws Exception {
		Intent intent = new Intent().putExtra(MapModelActivity.EXTRA_DOCUMENT,
				new File(System.getProperty("document", "examples/form.pqd")).getAbsolutePath());
		MapModelActivity activity = Robolectric.buildActivity(MapModelActivity.class, intent).setup().get();
		// A second of the main looper, which takes what loads off the main thread (the carousel).
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		MultiList atoms = activity.getDocument().getFirstView().getAtomList();
		for (int i = 0; i < atoms.getCount(); i++) {
			Atom atom = (Atom) atoms.get(i);
			View view = atom.getAtomView();
			System.out.println(atom.getVarName() + " " + atom.getClass().getSimpleName() + " "
					+ atom.getRect().getX() + "," + atom.getRect().getY() + "," + atom.getRect().getWidth() + ","
					+ atom.getRect().getHeight() + (atom.getScrollAtom() != null ? " in scroll rows"
					: view != null && view.getVisibility() == View.VISIBLE ? " shown" : " hidden")
					+ " value=" + atom.getValue());
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
