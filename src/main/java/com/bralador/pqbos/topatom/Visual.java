package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bralador.pqbos.topatom.control.AlterView;

/**
 * An atom shown on the screen. A Land atom also gets its alternate view here, laid out beside
 * its control with the opposite visibility.
 */
public abstract class Visual extends Atom {

	@Override
	public View createAtom(Context context, FrameLayout parent) {
		if (this instanceof Land) {
			AlterView wndAlter = new AlterView(context, this);
			((Land) this).m_wndAlter = wndAlter;
			parent.addView(wndAlter);
			setVisibility(wndAlter, false);
		}
		return super.createAtom(context, parent);
	}
}
