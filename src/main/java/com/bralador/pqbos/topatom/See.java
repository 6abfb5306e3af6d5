package com.bralador.pqbos.topatom;

/** A Land atom that only shows something, such as a progress bar. */
public class See extends Land {
}
