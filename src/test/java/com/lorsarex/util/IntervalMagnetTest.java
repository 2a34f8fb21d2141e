/*
 * Checks that pull(a, b) moves b a quarter semitone toward the nearest allowed interval above or
 * below a, leaves b where it is once it sits on one, and leaves rests (pitch 0) alone.
 */
package com.lorsarex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntervalMagnetTest {

	@Test
	public void pullsTheSecondPitchTowardsTheInterval() {
		IntervalMagnet mag = new IntervalMagnet();
		mag.addInterval(2);
		// what its main prints
		assertEquals(62.0, mag.pull(60, 62), 0);
		// 63 is 1 from 62, so it moves a quarter down to 62.75.
		assertEquals(62.75, mag.pull(60, 63), 0);
		assertEquals(58.0, mag.pull(60, 58), 0);
		assertEquals(57.25, mag.pull(60, 57), 0);
		// 59 is 1 from 58 and 3 from 62, so it moves down to 58.75.
		assertEquals(58.75, mag.pull(60, 59), 0);
	}

	@Test
	public void leavesRestsAndTakesTheFirstOfEquallyNearIntervals() {
		IntervalMagnet mag = new IntervalMagnet();
		mag.addInterval(3);
		mag.addInterval(5);
		// A rest as the first pitch leaves the second one unchanged, and a rest as the second
		// stays 0.
		assertEquals(64.0, mag.pull(0, 64), 0);
		assertEquals(0.0, mag.pull(60, 0), 0);
		// 4 is as near to 3 as to 5: the one added first wins
		assertEquals(63.75, mag.pull(60, 64), 0);
	}
}
