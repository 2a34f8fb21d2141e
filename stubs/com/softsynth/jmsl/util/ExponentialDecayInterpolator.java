/* Plain stand-in for the JMSL music framework: exponential curve from (x1,y1) to (x2,y2), steeper with the steepness. */
package com.softsynth.jmsl.util;

public class ExponentialDecayInterpolator extends LinearInterpolator {
	double steepness = 5;

	public ExponentialDecayInterpolator(double x1, double y1, double x2, double y2) {
		super(x1, y1, x2, y2);
	}

	public void setSteepness(double s) {
		steepness = s;
	}

	public double interp(double x) {
		double s = steepness;
		if (s == 0) return super.interp(x);
		return y2 + (y1 - y2) * (Math.exp(-s * u(x)) - Math.exp(-s)) / (1 - Math.exp(-s));
	}
}
