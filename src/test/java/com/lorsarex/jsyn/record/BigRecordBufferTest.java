package com.lorsarex.jsyn.record;

import static org.junit.Assert.*;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicClock;
import com.softsynth.jmsl.jsyn.SynthClock;
import org.junit.Test;

public class BigRecordBufferTest {

	@Test
	public void recordsUntilTheSampleIsFullThenStopsTheWriter() throws InterruptedException {
		MusicClock clock = JMSL.clock;
		JMSL.clock = new SynthClock();
		try {
			BigRecordBuffer b = new BigRecordBuffer(0.5, 0.2);
			// the job ends after three periods, 0.6 s, once the 0.5 s sample is full
			assertEquals(3, b.getRepeats());
			assertEquals(22050, b.getSample().getNumFrames());
			b.launch(JMSL.now());
			for (int i = 0; i < 2000 && b.isRunning(); i++) Thread.sleep(10);
			assertFalse(b.isRunning());
			int moved = b.getNumFramesMoved();
			assertEquals(22050, moved);
			// the writer is stopped: no more frames move
			Thread.sleep(50);
			assertEquals(moved, b.getNumFramesMoved());
		} finally {
			JMSL.clock = clock;
		}
	}
}
