/*
 * Covers the shape merger, the interval magnet operator, the multi-interpolator, the section
 * splitter and the stopwatch formatter with small inputs whose results can be traced by hand.
 */
package com.lorsarex.util;

import static org.junit.Assert.*;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.util.LinearInterpolator;
import com.softsynth.jmsl.util.TimeSignature;

import java.util.Vector;

import org.junit.Test;

public class ConsoleToolsTest {

	static MusicShape shape(double dur, double... pitches) {
		MusicShape s = new MusicShape(4);
		for (double p : pitches) s.add(dur, p, .5, .8);
		return s;
	}

	@Test
	public void mergerInterleavesTwoShapesInTime() {
		// Onsets are 60 at 0, 1, 2, 3 and 80 at 0, 0.5, 1, 1.5. Each merged row lasts until the
		// next onset, so simultaneous onsets give 0, and the last 60 keeps its own duration of 1.
		MusicShape m = MusicShapeMerger.merge(shape(1, 60, 60, 60, 60), shape(.5, 80, 80, 80, 80));
		double[] durs = { 0, .5, .5, 0, .5, .5, 1, 1 }, pitches = { 60, 80, 80, 60, 80, 80, 60, 60 };
		assertEquals(8, m.size());
		for (int i = 0; i < 8; i++) {
			assertEquals(durs[i], m.get(i, 0), 1e-9);
			assertEquals(pitches[i], m.get(i, 1), 0);
		}
	}

	@Test(expected = RuntimeException.class)
	public void mergerRefusesShapesOfUnequalDimension() {
		// Shapes of dimension 4 and 3 cannot be merged.
		MusicShapeMerger.merge(shape(1, 60), new MusicShape(3));
	}

	@Test
	public void magnetOperatorStretchesAShapeUntilNothingMoves() {
		MusicShape s = shape(1, 60, 62, 64, 60, 65);
		IntervalMagnet magnet = new IntervalMagnet();
		magnet.addInterval(0);
		magnet.addInterval(6);
		int passes = 0;
		while (MusicShapeIntervalMagnetOperator.magnetize(magnet, s)) assertTrue(++passes < 100);
		double[] pitches = { 60, 60, 60, 54, 60 };
		for (int i = 0; i < 5; i++) assertEquals(pitches[i], s.get(i, 1), 0);
		// A one-note shape reports no change on the first pass.
		assertFalse(MusicShapeIntervalMagnetOperator.magnetize(magnet, shape(1, 60)));
	}

	@Test
	public void multiInterpolatorPicksByRangeAndExtrapolatesAtTheEnds() {
		MultiInterpolator multi = new MultiInterpolator();
		// With no interpolators added, every input gives 0.
		assertEquals(0, multi.interp(1), 0);
		multi.addInterpolator(new LinearInterpolator(0, 0, 1, 1), 0, 1);
		multi.addInterpolator(new LinearInterpolator(2, 1, 3, 0), 2, 3);
		// Below the first range, the line y = x gives -1. In the gap between ranges, 1.5 gives 0.
		// At 2.4 the line from (2, 1) to (3, 0) gives 0.6, and at 4 it gives -1.
		assertEquals(-1, multi.interp(-1), 1e-9);
		assertEquals(.2, multi.interp(.2), 1e-9);
		assertEquals(0, multi.interp(1.5), 0);
		assertEquals(.6, multi.interp(2.4), 1e-9);
		assertEquals(-1, multi.interp(4), 1e-9);
	}

	@Test
	public void sectionSplitterFillsTheDurationWithNearTimeSignatures() {
		SectionSplitter sp = new SectionSplitter();
		sp.setFractureBalance(0.2);
		sp.setTotalDuration(16);
		sp.setFractureIndex(4);
		Vector sigs = sp.split();
		Vector ends = sp.getScaledSplits();
		// Each signature matches one scaled span, and the last end must equal the total 16. Each
		// signature is in quarters, or in eighths with an odd count, and its length lies within
		// 0.25 of its span, with spans shorter than 0.5 counted as 0.5.
		assertEquals(ends.size(), sigs.size());
		assertEquals(16, (Double) ends.lastElement(), 1e-9);
		double prev = 0;
		for (int i = 0; i < sigs.size(); i++) {
			TimeSignature ts = (TimeSignature) sigs.get(i);
			double end = (Double) ends.get(i);
			assertTrue(ts.getDenominator() == 4 || ts.getDenominator() == 8 && ts.getNumerator() % 2 == 1);
			assertEquals(Math.max(end - prev, .5), ts.getTotalTime(), .25);
			prev = end;
		}
	}

	@Test(expected = RuntimeException.class)
	public void sectionSplitterRefusesABalanceOutsideZeroToOne() {
		// A balance of 1.5 lies outside 0 to 1 and must be rejected.
		new SectionSplitter().setFractureBalance(1.5);
	}

	@Test
	public void stopWatchFormatsHoursMinutesSecondsAndMillis() {
		// 3723045 ms splits into 3600000 (1 hour), 120000 (2 minutes), 3000 (3 seconds) and 45 ms.
		assertEquals("01:02:03.045", StopWatch.formatMillis(3723045));
	}
}
