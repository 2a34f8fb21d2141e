/* Plain stand-in for the JMSL music framework: one octave of frequencies (the octave of pitch 60, octave 5); pitch = octave*steps + step. */
package com.softsynth.jmsl.util;

public class TuningTable extends Tuning {
	double[] freqs;

	/** 12-step equal temperament, pitch 69 = 440 Hz. */
	public TuningTable() {
		freqs = new double[12];
		for (int i = 0; i < 12; i++) freqs[i] = 440 * Math.pow(2, (i - 9) / 12.0);
	}

	public TuningTable(double[] frequencies) {
		freqs = frequencies.clone();
	}

	public int getStepsPerOctave() {
		return freqs.length;
	}

	public double getFrequency(int step, int octave) {
		return freqs[step] * Math.pow(2, octave - 5);
	}

	public double getFrequency(int pitch) {
		int n = freqs.length;
		return getFrequency(Math.floorMod(pitch, n), Math.floorDiv(pitch, n));
	}
}
