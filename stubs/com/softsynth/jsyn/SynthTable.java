/* Plain stand-in for the JSyn library (old API): a lookup table of doubles. */
package com.softsynth.jsyn;

public class SynthTable {
	double[] data;

	public SynthTable(int numFrames) {
		data = new double[numFrames];
	}

	public double[] getData() {
		return data;
	}

	public void write(double[] d) {
		System.arraycopy(d, 0, data, 0, Math.min(d.length, data.length));
	}

	/** Shorts are scaled by 1/32768. */
	public void write(short[] d) {
		for (int i = 0; i < d.length && i < data.length; i++) data[i] = d[i] / 32768.0;
	}
}
