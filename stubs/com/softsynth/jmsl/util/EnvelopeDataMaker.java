/* Plain stand-in for the JMSL music framework: envelope data sampled from an interpolator. */
package com.softsynth.jmsl.util;

public class EnvelopeDataMaker {
	double dur;
	int steps;
	Interpolator f;

	public EnvelopeDataMaker(double dur, int steps, Interpolator f) {
		this.dur = dur;
		this.steps = steps;
		this.f = f;
	}

	/** steps (duration, value) pairs; each value is f at the end of its segment. */
	public double[] getData() {
		double[] d = new double[2 * steps];
		double seg = dur / steps;
		for (int i = 0; i < steps; i++) {
			d[2 * i] = seg;
			d[2 * i + 1] = f.interp((i + 1) * seg);
		}
		return d;
	}
}
