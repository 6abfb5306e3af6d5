package com.bralador.pqbos.topatom.control;

// A control that takes the soft keyboard, and closes it when it has to give up the focus.
public interface TouchControl {

	void hideSoftInputWindow();
}
