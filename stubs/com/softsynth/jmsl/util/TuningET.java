/* Plain stand-in for the JMSL music framework: equal temperament, pitch 69 = 440 Hz. */
package com.softsynth.jmsl.util;

public class TuningET extends Tuning {
	int steps;

	public TuningET(int stepsPerOctave) {
		steps = stepsPerOctave;
	}

	public double getFrequency(int pitch) {
		return 440 * Math.pow(2, (pitch - 69) / (double) steps);
	}
}
