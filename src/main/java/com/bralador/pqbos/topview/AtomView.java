package com.bralador.pqbos.topview;

import android.content.Context;
import android.view.View;

// Base of small custom-drawn views inside atom controls (the stars of RatingBarofAtom).
// It declares no members, so inner subclasses keep seeing their enclosing class's fields.
public class AtomView extends View {

	public AtomView(Context context) {
		super(context);
	}
}
