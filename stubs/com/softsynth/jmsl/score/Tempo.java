/* Plain stand-in for the JMSL music framework: a measure's tempo. */
package com.softsynth.jmsl.score;

public class Tempo implements java.io.Serializable {
	double bpm = 60;
	public double getBPM() { return bpm; }
}
