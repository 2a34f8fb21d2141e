/*
 * Checks that exponentialDistFractalValues returns the requested number of duration/value pairs,
 * that the durations add up to the total, and that the values reach the low and high bounds
 * exactly. With the zero-last flag, the final value is 0 and is left out of the scaling.
 */
package com.lorsarex.circuitgrabbag;

import static org.junit.Assert.*;

import org.junit.Test;

public class EnvelopeDataGeneratorTest {

	/** Checks the pairs: durations sum to dur, values span low..high exactly; returns the data. */
	static double[] check(double[] data, int pairs, double dur, int kept, double low, double high) {
		assertEquals(2 * pairs, data.length);
		double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (int i = 0; i < pairs; i++) {
			sum += data[2 * i];
			// Only the first kept values count toward min and max, so a forced final 0 cannot pass
			// for the low bound.
			if (i < kept) {
				min = Math.min(min, data[2 * i + 1]);
				max = Math.max(max, data[2 * i + 1]);
			}
		}
		assertEquals(dur, sum, 1e-9);
		assertEquals(low, min, 1e-9);
		assertEquals(high, max, 1e-9);
		return data;
	}

	@Test
	public void makesNormalisedPairsFillingTheDuration() {
		check(EnvelopeDataGenerator.exponentialDistFractalValues(10, 4, 0, 1, false, true), 4, 10, 4, 0, 1);
	}

	@Test
	public void zeroLastEndsAtZeroAndScalesOnlyTheOthers() {
		double[] data = check(EnvelopeDataGenerator.exponentialDistFractalValues(3, 8, 2, 5, true, true), 8, 3, 7, 2, 5);
		assertEquals(0, data[15], 0);
		// A fractional count of 8.5 still gives 8 pairs.
		data = check(EnvelopeDataGenerator.exponentialDistFractalValues(3, 8.5, 2, 5, true, true), 8, 3, 7, 2, 5);
		assertEquals(0, data[15], 0);
	}
}
