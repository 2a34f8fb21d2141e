/* Plain stand-in for the JMSL music framework: straight line through two points, extrapolating beyond them. */
package com.softsynth.jmsl.util;

public class LinearInterpolator implements Interpolator {
	protected double x1, y1, x2, y2;

	public LinearInterpolator(double x1, double y1, double x2, double y2) {
		setInterp(x1, y1, x2, y2);
	}

	public void setInterp(double x1, double y1, double x2, double y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	/** Fraction of the way from x1 to x2. */
	protected double u(double x) {
		return x2 == x1 ? 0 : (x - x1) / (x2 - x1);
	}

	public double interp(double x) {
		return y1 + u(x) * (y2 - y1);
	}
}
