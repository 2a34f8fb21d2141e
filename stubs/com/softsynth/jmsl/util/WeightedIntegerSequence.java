/* Plain stand-in for the JMSL music framework: index i drawn with probability weights[i]/sum. */
package com.softsynth.jmsl.util;

import com.softsynth.jmsl.JMSLRandom;

public class WeightedIntegerSequence {
	double[] w;

	public WeightedIntegerSequence(double[] weights) {
		w = weights;
	}

	public void randomize() {
		JMSLRandom.randomize();
	}

	public int next() {
		double s = 0;
		for (double d : w) s += d;
		double r = JMSLRandom.choose(s);
		for (int i = 0; i < w.length; i++) if ((r -= w[i]) < 0) return i;
		return w.length - 1;
	}
}
