/* Plain stand-in for the JMSL music framework: random envelope data. */
package com.softsynth.jmsl.util;

import com.softsynth.jmsl.JMSLRandom;

public class RandomEnvDataMaker {
	double[] data;

	public RandomEnvDataMaker(double dur, int numPoints) {
		this(dur, numPoints, true, false, false);
	}

	/** numPoints (duration, value) pairs, durations summing to dur, values in [0,1); last value 0 if zeroLast. b2, b3 are not used here. */
	public RandomEnvDataMaker(double dur, int numPoints, boolean zeroLast, boolean b2, boolean b3) {
		data = new double[2 * numPoints];
		double sum = 0;
		for (int i = 0; i < numPoints; i++) {
			sum += data[2 * i] = JMSLRandom.choose(0.1, 1.0);
			data[2 * i + 1] = JMSLRandom.choose();
		}
		for (int i = 0; i < numPoints; i++) data[2 * i] *= dur / sum;
		if (zeroLast && numPoints > 0) data[data.length - 1] = 0;
	}

	public double[] getData() { return data; }
	public void print() { System.out.println(this); }
	public String toString() { return "RandomEnvDataMaker " + java.util.Arrays.toString(data); }
}
