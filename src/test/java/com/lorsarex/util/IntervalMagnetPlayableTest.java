/*
 * Runs a two-note shape whose repeat hook pulls the second pitch toward a unison with the first,
 * and expects the shape to stop itself once a repeat changes nothing.
 */
package com.lorsarex.util;

import static org.junit.Assert.*;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;

import org.junit.Test;

public class IntervalMagnetPlayableTest {

	@Test
	public void pullsOnEachRepeatAndEndsTheShapeWhenNothingMoves() throws Exception {
		MusicShape s = new MusicShape(4);
		s.add(0.005, 60, 0.5, 0.8);
		// Pitch 61 is one semitone from 60, so the interval-0 magnet moves it 60.75, 60.5, 60.25,
		// 60.
		s.add(0.005, 61, 0.5, 0.8);
		IntervalMagnet magnet = new IntervalMagnet();
		magnet.addInterval(0);
		IntervalMagnetPlayable magPlay = new IntervalMagnetPlayable();
		magPlay.setIntervalMagnet(magnet);
		s.setRepeats(1000);
		s.addRepeatPlayable(magPlay);
		s.launch(JMSL.now());
		// Polls up to 200 × 10 ms = 2 s for the job's own thread to end.
		for (int i = 0; i < 200 && s.isRunning(); i++) Thread.sleep(10);
		assertFalse(s.isRunning());
		assertEquals(60, s.get(1, 1), 0);
		// four pulls of 0.25, then one repeat that moves nothing
		assertEquals(5, s.getRepeats());
	}
}
