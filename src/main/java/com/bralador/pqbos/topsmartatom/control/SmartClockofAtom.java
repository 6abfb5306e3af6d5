package com.bralador.pqbos.topsmartatom.control;

// The view of a clock atom: script starts, pauses and stops it and sets its time.
public interface SmartClockofAtom {

	void start();

	void pause();

	void stop();

	// "HHmmss"
	void setTime(String strTime);
}
