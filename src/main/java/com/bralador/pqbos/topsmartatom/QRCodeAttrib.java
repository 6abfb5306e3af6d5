package com.bralador.pqbos.topsmartatom;

/** Attributes of a QR code atom: those of every code atom (function kind, input, output). */
public class QRCodeAttrib extends SmartCodeAttrib {
}
