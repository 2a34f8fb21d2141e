package com.lorsarex.jsyn.record;

import static org.junit.Assert.*;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicClock;
import com.softsynth.jmsl.jsyn.SynthClock;
import org.junit.Test;

public class BigRecordBufferTest {

	@Test
	public void recordsUntilItsLastWholeAnalysisPeriodThenStopsTheWriter() throws InterruptedException {
		MusicClock clock = JMSL.clock;
		JMSL.clock = new SynthClock();
		try {
			BigRecordBuffer b = new BigRecordBuffer(0.05, 0.02);
			assertEquals(2, b.getRepeats());
			assertEquals(2205, b.getSample().getNumFrames());
			b.launch(JMSL.now());
			while (b.isRunning()) Thread.sleep(5);
			int moved = b.getNumFramesMoved();
			// the job ends after 0.04 s, before the 0.05 s sample is full
			assertTrue("" + moved, moved > 0 && moved < 2205);
			Thread.sleep(30);
			assertEquals(moved, b.getNumFramesMoved());
		} finally {
			JMSL.clock = clock;
		}
	}
}
