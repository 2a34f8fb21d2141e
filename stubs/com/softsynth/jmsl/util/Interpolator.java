/* Plain stand-in for the JMSL music framework. */
package com.softsynth.jmsl.util;

public interface Interpolator {
	double interp(double x);
	void setInterp(double x1, double y1, double x2, double y2);
}
