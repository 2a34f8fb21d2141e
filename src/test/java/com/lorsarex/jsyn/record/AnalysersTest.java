/*
 * Checks that the peak analyzer groups timed peaks into regions above a threshold, and that the
 * peak recorder and frequency analyzer collect timed peaks once launched. finish waits until a job
 * stops running, and running reads the private running flag of a named synth unit by reflection,
 * so that the tests can confirm each job stops its own unit.
 */
package com.lorsarex.jsyn.record;

import static org.junit.Assert.*;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jsyn.SynthSound;

import java.lang.reflect.Field;

import org.junit.Test;

public class AnalysersTest {

	@Test
	public void peakAnalyzerFindsTheRegionsAboveTheThreshold() {
		MusicShape peaks = new MusicShape(2);
		double[] p = { 0, 0.5, 0.2, 0.7, 0, 0.9 };
		// The peaks are placed at 0.1 s steps, from 0 to 0.5.
		for (int i = 0; i < p.length; i++) peaks.add(0.1 * i, p[i]);
		PeakAnalyzer a = new PeakAnalyzer();
		a.setPeaks(peaks);
		a.setThreshold(0.2);
		MusicShape r = a.getContiguousPeakRegions();
		// a peak equal to the threshold ends a region; a run reaching the last peak ends there
		assertEquals(3, r.size());
		// The rows fit the layout duration, start, end, highest peak. For example, the run from
		// 0.1 (peak 0.5) ends at 0.2 and lasts 0.1, and the final run at 0.5 has a zero duration.
		assertArrayEquals(new double[] { 0.1, 0.1, 0.2, 0.5 }, r.get(0), 1e-9);
		assertArrayEquals(new double[] { 0.1, 0.3, 0.4, 0.7 }, r.get(1), 1e-9);
		assertArrayEquals(new double[] { 0, 0.5, 0.5, 0.9 }, r.get(2), 1e-9);
	}

	@Test
	public void peakRecorderStoresTimesFromItsStartAndStopsItsFollower() throws Exception {
		// Peaks are expected 0.02 s apart.
		PeakRecorder rec = new PeakRecorder(0.02);
		double start = JMSL.now() + 0.1;
		rec.launch(start);
		for (int i = 0; i < 2000 && rec.getPeaks().size() < 2; i++) Thread.sleep(10);
		finish(rec);
		MusicShape peaks = rec.getPeaks();
		assertTrue(peaks.size() > 1);
		// Peak times are counted from the launch time, not from the clock's zero.
		assertEquals(0, peaks.get(0, 0), 1e-9);
		assertEquals(0.02, peaks.get(1, 0), 1e-9);
		assertFalse(running(rec, "peakFollower"));
	}

	@Test
	public void frequencyAnalyzerStopsItsDetector() throws Exception {
		FrequencyAnalyzer fa = new FrequencyAnalyzer(0.01);
		// The pitch detector is already running before launch.
		assertTrue(running(fa, "pitchDetector"));
		fa.launch(JMSL.now());
		for (int i = 0; i < 2000 && fa.getPeaks().size() == 0; i++) Thread.sleep(10);
		finish(fa);
		assertTrue(fa.getPeaks().size() > 0);
		assertFalse(running(fa, "pitchDetector"));
	}

	static void finish(MusicJob job) throws InterruptedException {
		job.finish();
		for (int i = 0; i < 2000 && job.isRunning(); i++) Thread.sleep(10);
		assertFalse(job.isRunning());
	}

	/**
	 * The unit is found by field name on the job's own class, so a renamed field makes this lookup
	 * throw.
	 */
	static boolean running(Object job, String unit) throws Exception {
		Field f = job.getClass().getDeclaredField(unit);
		f.setAccessible(true);
		Field r = SynthSound.class.getDeclaredField("running");
		r.setAccessible(true);
		return r.getBoolean(f.get(job));
	}
}
