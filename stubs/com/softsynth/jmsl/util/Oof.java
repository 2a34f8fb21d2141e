/* Plain stand-in for the JMSL music framework: 1/f (pink) random integers, Voss style. */
package com.softsynth.jmsl.util;

import com.softsynth.jmsl.JMSLRandom;

public class Oof {
	double[] dice;
	int count;

	public Oof(int numBits) {
		dice = new double[numBits];
		randomize();
	}

	public void randomize() {
		for (int i = 0; i < dice.length; i++) dice[i] = JMSLRandom.choose();
	}

	/** In 0..2^numBits-1; die k changes every 2^k calls. */
	public int next() {
		count++;
		int k = Integer.numberOfTrailingZeros(count);
		if (k < dice.length) dice[k] = JMSLRandom.choose();
		double s = 0;
		for (double d : dice) s += d;
		return (int) (s / dice.length * (1 << dice.length));
	}
}
