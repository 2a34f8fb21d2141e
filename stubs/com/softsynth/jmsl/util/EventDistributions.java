/* Plain stand-in for the JMSL music framework: random entry delays. */
package com.softsynth.jmsl.util;

import com.softsynth.jmsl.JMSLRandom;

public class EventDistributions {
	/** Exponential (Poisson entry) delay with mean 1/density. */
	public static double genEntryDelayLog(double density) {
		return -Math.log(1 - JMSLRandom.choose()) / density;
	}

	/** Delay spread log-uniformly between min and ratio*min (ratio = max/min), mean 1/density. */
	public static double genEntryDelayMyhill(double density, double ratio) {
		double mean = 1 / density;
		if (ratio - 1 < 1e-9) return mean;
		double min = mean * Math.log(ratio) / (ratio - 1);
		return min * Math.pow(ratio, JMSLRandom.choose());
	}
}
