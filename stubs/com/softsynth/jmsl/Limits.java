/* Plain stand-in for the JMSL music framework. */
package com.softsynth.jmsl;

public class Limits {
	public static double clipTo(double v, double lo, double hi) {
		return v < lo ? lo : v > hi ? hi : v;
	}

	public static int clipTo(int v, int lo, int hi) {
		return v < lo ? lo : v > hi ? hi : v;
	}
}
