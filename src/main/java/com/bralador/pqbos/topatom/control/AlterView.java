package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.bralador.pqbos.topatom.Atom;

// Alternate view of a Land atom: its value as plain text, shown while the control is hidden.
public class AlterView extends android.widget.TextView {

	private final Atom m_objAtom;

	public AlterView(Context context, Atom atom) {
		super(context);
		m_objAtom = atom;
		setText(atom.getValue());
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFocusControl();
			}
		});
	}

	// Shows the atom's control and gives it the focus.
	public void setFocusControl() {
		m_objAtom.setVisibility(true);
		View wndView = m_objAtom.getAtomView();
		if (wndView != null) {
			wndView.requestFocus();
		}
	}

	// 0 clears the filter; any other colour tints the background.
	public void setFilterColor(int nARGB) {
		setBackgroundTintList(nARGB == 0 ? null : ColorStateList.valueOf(nARGB));
	}
}
