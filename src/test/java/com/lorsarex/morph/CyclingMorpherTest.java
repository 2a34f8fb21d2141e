/*
 * Checks the morpher's output rows against values worked out by hand. The helpers build
 * four-dimension shapes with standard dimension names and a linearly interpolating morpher that
 * runs from morph index 0 to 1 over a set number of cycles.
 */
package com.lorsarex.morph;

import static org.junit.Assert.*;

import com.softsynth.jmsl.MusicShape;

import org.junit.Test;

public class CyclingMorpherTest {

	static MusicShape shape(double[]... rows) {
		MusicShape s = new MusicShape(4);
		s.useStandardDimensionNameSpace();
		for (double[] r : rows) s.add(r);
		return s;
	}

	static CyclingMorpher morpher(MusicShape src, MusicShape trgt, int cycles) {
		CyclingMorpher m = new CyclingMorpher();
		m.setSourceShape(src);
		m.setTargetShape(trgt);
		m.setNumCyclesToMorph(cycles);
		m.setStartingMorphIndex(0);
		m.setEndingMorphIndex(1);
		m.setInterpolatorType(CyclingMorpher.USE_LINEAR_INTERPOLATOR);
		return m;
	}

	@Test
	public void morphsCyclicallyBetweenCopiesOfSourceAndTarget() {
		double[] s0 = { 1, 60, .5, .8 }, s1 = { 1, 61, .5, .8 };
		double[] t0 = { 2, 70, 0, 1.8 }, t1 = { 2, 71, 0, 1.8 }, t2 = { 2, 72, 0, 1.8 };
		CyclingMorpher m = morpher(shape(s0, s1), shape(t0, t1, t2), 2);
		m.setUseSourceAsCycleCount(true);
		m.setNumCopiesOfSourceToPrepend(1);
		m.setNumCopiesOfTargetAddedToEnd(1);
		// After one copy of the source (s0, s1), the morph rows pair source row k mod 2 with
		// target row k mod 3 at fraction k/3. Row 4 is s0 against t2 at 2/3: pitch 60 + 2/3 × 12 =
		// 68, velocity 0.5 × 1/3 = 1/6, duration 1 + 2/3. The last three rows are the appended
		// copy of the target.
		MusicShape r = m.morph();
		double[][] expected = { s0, s1, s0, { 4 / 3., 61 + 10 / 3., 1 / 3., .8 + 1 / 3. },
				{ 5 / 3., 68, 1 / 6., .8 + 2 / 3. }, t0, t1, t2, t0, t1, t2 };
		assertEquals(expected.length, r.size());
		for (int i = 0; i < expected.length; i++) assertArrayEquals("row " + i, expected[i], r.get(i), 1e-9);
	}

	@Test
	public void restsJumpAtHalfwayPitchesRoundAndUnflaggedDimensionsKeepTheSource() {
		CyclingMorpher m = morpher(shape(new double[] { 1, 61, .5, .8 }, new double[] { 1, 0, .5, .8 }),
				shape(new double[] { 2, 72, 0, 1.8 }), 5);
		m.setUseIntegerPitches(true);
		m.setMorphDuration(false);
		// Five rows at fractions i/4. The rest in source row 1 stays 0 at 1/4 and becomes 72 at
		// 3/4. Row 2 rounds 61 + 0.5 × 11 = 66.5 up to 67. Velocity falls linearly from 0.5, while
		// duration and the last dimension keep their source values.
		MusicShape r = m.morph();
		assertEquals(5, r.size());
		double[] pitches = { 61, 0, 67, 72, 72 };
		for (int i = 0; i < 5; i++) {
			assertEquals(pitches[i], r.get(i, 1), 0);
			assertEquals(.5 * (1 - i / 4.), r.get(i, 2), 1e-9);
			assertEquals(1, r.get(i, 0), 0);
			assertEquals(.8, r.get(i, 3), 0);
		}
	}
}
