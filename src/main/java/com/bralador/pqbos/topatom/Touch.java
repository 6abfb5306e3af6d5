package com.bralador.pqbos.topatom;

/**
 * An atom the user touches, shown without Land's alternate view; its value and view are its own
 * (the code atoms build on it).
 */
public class Touch extends Visual {
}
