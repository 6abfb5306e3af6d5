package com.bralador.pqbos.topatom.control;

// A touch control, such as a tab button, that closes the soft keyboard when it loses the focus.
public interface TouchControl {

	void hideSoftInputWindow();
}
