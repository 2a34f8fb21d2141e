/* Plain stand-in for the JMSL music framework. */
package com.softsynth.jmsl;

public interface Instrument {
	/** Plays one element; returns the next element's time. */
	double play(double playTime, double timeStretch, double[] dar);
	MusicDevice getMusicDevice();
	String getName();
	void setName(String name);
}
