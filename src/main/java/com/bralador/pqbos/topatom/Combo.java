package com.bralador.pqbos.topatom;

/** A combo box atom: a choice of values; its view shows the chosen value. */
public class Combo extends Label {
}
