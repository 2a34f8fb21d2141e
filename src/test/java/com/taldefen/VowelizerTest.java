/*
 * Checks that building envelopes from (duration, vowel) pairs gives each filter frequency and
 * amplitude frames holding that vowel's formant values. It also checks that the same envelope
 * objects are reused when rebuilt, and that setStage queues the same glide on every filter.
 */
package com.taldefen;

import static org.junit.Assert.*;

import com.lorsarex.circuitgrabbag.Queued;
import com.softsynth.jsyn.SynthEnvelope;
import org.junit.Test;

public class VowelizerTest {
	static double[] data(SynthEnvelope e) {
		// Each frame holds two doubles, a duration and a value.
		double[] d = new double[e.getNumFrames() * 2];
		e.read(d);
		return d;
	}

	@Test
	public void vowelEnvelopesGlideEachFilterToItsFormants() {
		Vowelizer v = new Vowelizer();
		// Pairs of duration and vowel: A, then I, each lasting 0.5.
		v.buildEnvelopes(new double[] { 0.5, Vowelizer.A, 0.5, Vowelizer.I });
		SynthEnvelope f0 = v.freqSynthEnv[0];
		assertArrayEquals(new double[] { 0.5, 609, 0.5, 238 }, data(f0), 0);
		assertArrayEquals(new double[] { 0.5, 1000, 0.5, 1741 }, data(v.freqSynthEnv[1]), 0);
		// -6 dB for A is the linear gain 10^(-6/20), about 0.501.
		assertArrayEquals(new double[] { 0.5, Math.pow(10, -6 / 20.0), 0.5, 0.1 }, data(v.ampSynthEnv[1]), 1e-12);
		v.buildEnvelopes(new double[] { 1, Vowelizer.E, 2, Vowelizer.O });
		// Rebuilding refills the existing envelope rather than replacing it.
		assertSame(f0, v.freqSynthEnv[0]);
		assertArrayEquals(new double[] { 1, 400, 2, 325 }, data(f0), 0);
		v.buildEnvelopes(new double[] { 1, Vowelizer.U });
		// A one-vowel list leaves the envelope with a single frame.
		assertArrayEquals(new double[] { 1, 415 }, data(v.freqSynthEnv[0]), 0);
	}

	@Test
	public void setStageGlidesEveryFilterToThatOneVowel() {
		Vowelizer v = new Vowelizer();
		v.setStage(0, 2);
		v.setStage(5, 3);
		for (int i = 0; i < Vowelizer.NUM_FILTERS; i++) {
			// After the two calls, every filter's frequency and amplitude envelope must report the
			// same queue text.
			assertEquals("3+1", Queued.of(v.freqEnvelopes[i]));
			assertEquals("3+1", Queued.of(v.ampEnvelopes[i]));
		}
	}
}
