package com.bralador.pqbos.topatom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bralador.pqandroid.model.gmap.MapModelActivity;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqcore.topapp.CVariantX;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Starts the program on the example document, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class FormTestBase {

	protected ActivityController<MapModelActivity> controller;
	protected MapModelActivity activity;
	protected LightJDoc doc;

	@Before
	public void openExample() {
		open("examples/form.pqd");
	}

	/** Starts the program on another document (or again, after a test's set-up). */
	protected MapModelActivity open(String strDocument) {
		Intent intent = new Intent().putExtra(MapModelActivity.EXTRA_DOCUMENT, new File(strDocument).getAbsolutePath());
		controller = Robolectric.buildActivity(MapModelActivity.class, intent).setup();
		activity = controller.get();
		doc = activity.getDocument();
		return activity;
	}

	protected Atom atom(String strVarName) {
		return doc.getAtomByVarName(strVarName);
	}

	protected static CVariantX get(Atom atom, int nID) throws Exception {
		CVariantX ret = new CVariantX();
		org.junit.Assert.assertEquals(0, atom.getProperty(nID, null, ret));
		return ret;
	}

	/** Runs the main looper, as work goes on off it, until done or ten seconds have passed; tells whether done. */
	protected static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			if (done.getAsBoolean())
				return true;
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return false;
	}

	/** A script argument of the value's type (int, boolean, double, string or array), as the script engine hands it. */
	public static CVariantX arg(Object value) {
		CVariantX ret = new CVariantX();
		if (value instanceof Integer)
			ret.setValue((int) (Integer) value);
		else if (value instanceof Boolean)
			ret.setValue((boolean) (Boolean) value);
		else if (value instanceof Double)
			ret.setValue((double) (Double) value);
		else if (value instanceof Object[])
			ret.setValue((Object[]) value);
		else
			ret.setValue((String) value);
		return ret;
	}
}
