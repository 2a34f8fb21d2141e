/* Plain stand-in for the JMSL music framework: half a cosine from (x1,y1) to (x2,y2). */
package com.softsynth.jmsl.util;

public class HalfCosineInterpolator extends LinearInterpolator {
	public HalfCosineInterpolator(double x1, double y1, double x2, double y2) {
		super(x1, y1, x2, y2);
	}

	public double interp(double x) {
		return y1 + (y2 - y1) * (1 - Math.cos(Math.PI * u(x))) / 2;
	}
}
