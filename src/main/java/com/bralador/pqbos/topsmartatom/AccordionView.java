package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.View;

import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.TabView;
import com.bralador.pqbos.topsmartatom.control.AccordionViewofAtom;

// Accordion atom: a TabView whose pages open and close one below the other.
public class AccordionView extends TabView {

	@Override
	protected View createControl(Context context) {
		AccordionViewofAtom view = new AccordionViewofAtom(context, this);
		view.createTabViewControl(context, (AccordionViewAttrib)m_pAttrib, GraphicLib.getScaleRect(m_rc));
		return view;
	}
}
