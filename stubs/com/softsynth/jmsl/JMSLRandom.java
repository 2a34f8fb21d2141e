/* Plain stand-in for the JMSL music framework: one shared random generator (fixed seed until randomize()). */
package com.softsynth.jmsl;

import java.util.Random;

public class JMSLRandom {
	static Random rand = new Random(0);

	public static void randomize() {
		rand.setSeed(System.nanoTime());
	}

	/** In [0,1). */
	public static double choose() {
		return rand.nextDouble();
	}

	/** In [0,x). */
	public static double choose(double x) {
		return rand.nextDouble() * x;
	}

	/** In [lo,hi). */
	public static double choose(double lo, double hi) {
		return lo + rand.nextDouble() * (hi - lo);
	}

	/** In 0..n-1. */
	public static int choose(int n) {
		return n > 0 ? rand.nextInt(n) : 0;
	}

	/** In lo..hi-1. */
	public static int choose(int lo, int hi) {
		return lo + choose(hi - lo);
	}
}
