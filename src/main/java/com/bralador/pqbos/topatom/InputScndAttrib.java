package com.bralador.pqbos.topatom;

/** Attributes of an input-like atom that is not a text field: the Land attributes as they are. */
public class InputScndAttrib extends LandAttrib {
}
