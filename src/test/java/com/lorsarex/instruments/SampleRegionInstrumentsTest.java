/*
 * Checks instruments that play regions of a loaded sample. The region player and pannable player
 * are checked by the region their voice queues and the rate, amplitude and pan they set. A
 * queueing instrument fills a note's hold with regions found by a PeakAnalyzer, reports each to a
 * listener, and can keep them behind a count of frames already written. The last test checks which
 * region is queued after the peak list shrinks.
 */
package com.lorsarex.instruments;

import static org.junit.Assert.*;

import com.lorsarex.circuitgrabbag.PannableFixedRateSampleReader;
import com.lorsarex.circuitgrabbag.SampleLoader;
import com.lorsarex.jsyn.record.PeakAnalyzer;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jsyn.SynthSample;
import com.softsynth.jsyn.SynthSampleQueue;
import java.util.Vector;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SampleRegionInstrumentsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** "start+frames" of each region queued. */
	static String queued(SynthSampleQueue q) {
		StringBuilder b = new StringBuilder();
		for (Object o : q.getQueued()) {
			// Same entry layout as Queued reads, without the loop flag.
			int[] r = (int[])((Object[])o)[1];
			b.append(b.length() > 0 ? " " : "").append(r[0]).append('+').append(r[1]);
		}
		return b.toString();
	}

	SynthSample sample(int frames) throws Exception {
		// Every call overwrites the same s.wav.
		return SampleLoader.load(SampleInstrumentsTest.wav(tmp.getRoot(), "s.wav", frames).getPath());
	}

	@Test
	public void regionPlayerQueuesTheRegionOfARowAtItsRate() throws Exception {
		SampleRegionPlayingInstrument ins = new SampleRegionPlayingInstrument();
		ins.setSample(sample(20000));
		MonoSampleReaderWithAmpEnvelope v = (MonoSampleReaderWithAmpEnvelope)ins.allocator.allocate(0, 0);
		// Returns 1.0 + 0.25 × 2.0 = 1.5; start 1000 and 5000 frames are queued, and the rate is
		// 44100 × 1.5 = 66150.
		assertEquals(1.5, ins.play(1.0, 2.0, new double[] { 0.25, 0.8, 1000, 5000, 1.5 }), 0);
		assertEquals("1000+5000", queued(v.samplePort));
		assertEquals(66150, v.rate.get(), 1e-9);
		assertEquals(0.8, v.amplitude.get(), 0);
		// a region past the sample's end is not queued, and time still advances
		assertEquals(3.5, ins.play(2.0, 1.0, new double[] { 1.5, 0.8, 19000, 1001, 1 }), 0);
		assertEquals("", queued(v.samplePort));
	}

	@Test
	public void pannablePlayerQueuesTheFractionOfTheSampleClippedToItsEnd() throws Exception {
		tmp.newFolder("bank");
		SampleInstrumentsTest.wav(tmp.getRoot(), "bank/x.wav", 1000);
		class Pannable extends PannableSamplePlayingInstrument {
			Pannable() {
				super(tmp.getRoot().getPath());
			}

			PannableFixedRateSampleReader nextVoice() {
				return (PannableFixedRateSampleReader)(Object)allocator.allocate(0, 0);
			}
		}
		Pannable ins = new Pannable();
		ins.addSamplePitch("bank/x.wav", 60);
		ins.buildFromAttributes();
		PannableFixedRateSampleReader v = ins.nextVoice();
		// Start fraction 0.9 of 1000 frames is frame 900; the 0.5 fraction, 500 frames, is clipped
		// to the 100 left; pan is the last value.
		assertEquals(3.0, ins.play(1.0, 2.0, new double[] { 1, 60, 0.5, 1, 0.9, 0.5, -0.5 }), 0);
		assertEquals("900+100", queued(v.samplePort));
		assertEquals(-0.5, v.pan.get(), 0);
		v = ins.nextVoice();
		// Fraction 1.2 gives frame 1200, past the end, so only the last frame, 999, is queued.
		ins.play(1.0, 1.0, new double[] { 1, 60, 0.5, 1, 1.2, 2, 0 });
		assertEquals("999+1", queued(v.samplePort));
	}

	/** Plays a row of hold 0.3 s on ins 0.1 s after the clock's advance; "start+frames" of the regions played go to the vector. */
	static Vector regionsPlayed(SampleRegionQueueingInstrument ins) {
		final Vector got = new Vector();
		ins.addRegionPlayingListener((time, start, frames) -> got.addElement(start + "+" + frames));
		// The 0.1 s past the clock's advance puts the play time ahead of now.
		ins.play(JMSL.now() + JMSL.clock.getAdvance() + 0.1, 1.0, new double[] { 1, 0, 0.5, 0.3, 1, 1 });
		return got;
	}

	@Test
	public void queueingInstrumentFillsTheHoldWithPeakRegionsAndKeepsThemBehindTheWrittenFrames() throws Exception {
		MusicShape peaks = new MusicShape(2);
		peaks.add(0.0, 0.0);
		// Threshold 0.1 with one peak at 0.1 s; regions start at 0.1 × 44100 = 4410, and a 0.2 s
		// region is 8820 frames.
		peaks.add(0.1, 0.9);
		peaks.add(0.3, 0.0);
		PeakAnalyzer pa = new PeakAnalyzer();
		pa.setPeaks(peaks);
		pa.setThreshold(0.1);
		SampleRegionQueueingInstrument ins = new SampleRegionQueueingInstrument(), held = new SampleRegionQueueingInstrument();
		for (SampleRegionQueueingInstrument i : new SampleRegionQueueingInstrument[] { ins, held }) {
			i.setSample(sample(20000));
			i.setPeakAnalyzer(pa);
		}
		// Reports 10000 frames written; from start 4410 that leaves 5590 frames, the cut seen
		// below.
		held.setFramesMovedReporter(() -> 10000);
		Vector a = regionsPlayed(ins), b = regionsPlayed(held);
		// Listener calls arrive after play returns, so this waits up to 2000 × 10 ms for them.
		for (int i = 0; i < 2000 && (a.size() < 2 || b.size() < 3); i++) Thread.sleep(10);
		// two 0.2 s regions, the first shaved so that they fill 0.3 s
		assertEquals("[4410+4411, 4410+8820]", a.toString());
		// each region cut to end before frame 10000, then shaved
		assertEquals("[4410+2050, 4410+5590, 4410+5590]", b.toString());
	}

	static MusicShape peaks(int regions) {
		MusicShape peaks = new MusicShape(2);
		for (int i = 0; i < regions; i++) {
			// Region i peaks at 0.2i and drops below the threshold 0.1 s later.
			peaks.add(0.2 * i, 0.9);
			peaks.add(0.2 * i + 0.1, 0.0);
		}
		return peaks;
	}

	@Test
	public void aShortHoldAfterTheRegionsShrinkQueuesOneOfTheRegionsLeft() throws Exception {
		PeakAnalyzer pa = new PeakAnalyzer();
		pa.setThreshold(0.1);
		SampleRegionQueueingInstrument ins = new SampleRegionQueueingInstrument();
		ins.setSample(sample(20000));
		ins.setPeakAnalyzer(pa);
		double[] row = { 1, 0, 0.5, 0.1, 1, 1 };
		for (int i = 0; i < 10; i++) {
			pa.setPeaks(peaks(2));
			while (ins.indexOfLastRegionQueued != 1) ins.play(JMSL.now(), 1.0, row);
			pa.setPeaks(peaks(1));
			ins.play(JMSL.now(), 1.0, row);
			assertEquals(0, ins.indexOfLastRegionQueued);
		}
	}
}
