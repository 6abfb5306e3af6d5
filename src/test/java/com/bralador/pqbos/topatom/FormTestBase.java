package com.bralador.pqbos.topatom;

import android.content.Intent;

import com.bralador.pqandroid.model.gmap.MapModelActivity;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqcore.topapp.CVariantX;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Starts the program on the example document, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class FormTestBase {

	protected MapModelActivity activity;
	protected LightJDoc doc;

	@Before
	public void openExample() {
		Intent intent = new Intent().putExtra(MapModelActivity.EXTRA_DOCUMENT, new File("examples/form.pqd").getAbsolutePath());
		activity = Robolectric.buildActivity(MapModelActivity.class, intent).setup().get();
		doc = activity.getDocument();
	}

	protected Atom atom(String strVarName) {
		return doc.getAtomByVarName(strVarName);
	}

	protected static CVariantX get(Atom atom, int nID) throws Exception {
		CVariantX ret = new CVariantX();
		org.junit.Assert.assertEquals(0, atom.getProperty(nID, null, ret));
		return ret;
	}
}
