/*
 * Checks the package's JSyn voices by the values set on their ports and the envelope frames they
 * queue, read through Queued. It covers the FM and Chebyshev notes, the long random-envelope
 * voices, the Glisser wrapper, the pluckers and a reverb. Most tests start or release a voice more
 * than once to see whether the queue is cleared or appended to.
 */
package com.lorsarex.circuitgrabbag;

import static org.junit.Assert.*;

import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;
import org.junit.Test;

public class VoicesTest {
	static double[] data(SynthEnvelope e) {
		// Two doubles per frame, duration then value.
		double[] d = new double[e.getNumFrames() * 2];
		e.read(d);
		return d;
	}

	@Test
	public void fmNoteTunesItsModulatorFromRatioAndIndexAndQueuesItsEnvelopes() {
		FMSynthNote n = new FMSynthNote(3, 2, 5);
		double[] env = { 0.1, 1, 0.2, 0.5, 0.3, 0 };
		n.setEnvelopes(env, env);
		n.noteOn(100, 300, 0.7);
		assertEquals(300, n.fmCircuit.carfrequency.get(), 0);
		// For a 300 Hz note the modulator lands on 200 Hz, and its envelope amplitude on 1000,
		// which is 5 × 200.
		assertEquals(200, n.fmCircuit.modfrequency.get(), 1e-9);
		assertEquals(1000, n.modAmpEnv.amplitude.get(), 1e-9);
		assertEquals(0.7, n.carAmpEnv.amplitude.get(), 0);
		assertEquals("0+3", Queued.of(n.carAmpEnv));
		assertEquals("0+3", Queued.of(n.modAmpEnv));
		n.noteOff(200);
		// noteOff replaces each queue with the last frame alone.
		assertEquals("2+1", Queued.of(n.carAmpEnv));
		assertEquals("2+1", Queued.of(n.modAmpEnv));
	}

	@Test
	public void chebyshevNoteStagesQueueAttackFramesThenOnlyTheAmplitudeRelease() {
		ChebyshevSynthNote n = new ChebyshevSynthNote();
		int a = n.ampEnvData.getNumFrames(), o = n.oscAmpEnvData.getNumFrames();
		// Two starts leave one set of attack frames, so each start clears the queue first; the
		// attack is every frame but the last two.
		n.setStage(10, 0);
		n.setStage(10, 0);
		assertEquals("0+" + (a - 2), Queued.of(n.ampEnv));
		assertEquals("0+" + (o - 2), Queued.of(n.oscAmpEnv));
		// Release queues only the amplitude envelope's last frame; the oscillator envelope's queue
		// is left as it was.
		n.setStage(20, 1);
		assertEquals((a - 1) + "+1", Queued.of(n.ampEnv));
		assertEquals("0+" + (o - 2), Queued.of(n.oscAmpEnv));
		try {
			// An envelope of four doubles, two frames, is refused.
			n.setAmpEnvelope(new double[4]);
			fail("a two-frame envelope was taken");
		} catch (SynthException e) {
		}
	}

	@Test
	public void longChebRingRestartsItsPanOnNoteOnAndIgnoresNoteOff() {
		LongChebRing r = new LongChebRing(5, new double[] { 0, 1, 1 }, 2);
		r.noteOn(10, 220, 0.5);
		// A second noteOn restarts the envelopes rather than appending to them.
		r.noteOn(20, 220, 0.5);
		String amp = Queued.of(r.amplitudeEnvelopePlayer);
		assertEquals("0+" + r.panEnvelope.getNumFrames(), Queued.of(r.panEnvelopePlayer));
		assertEquals("0+" + r.ampEnvelope.getNumFrames(), amp);
		// fcfmRatio 2 puts the modulator at 220 / 2 = 110 Hz.
		assertEquals(110, r.circuit.modFrequency.get(), 1e-9);
		r.noteOff(30);
		assertEquals(amp, Queued.of(r.amplitudeEnvelopePlayer));
		// Envelope names match in any case ("PAN", "Spectrum"); an unknown name gives null.
		assertSame(r.panEnvelope, r.getEnvelope("PAN"));
		assertNull(r.getEnvelope("vibrato"));
		SynthEnvelope e = new SynthEnvelope(new double[] { 1, 1 });
		r.setEnvelope("Spectrum", e);
		assertSame(e, r.spectrumEnvelope);
	}

	/** Each long voice's random envelopes span its duration, and its pan values run from -1 to 1. */
	@Test
	public void longVoicesSpanTheirDurationAndPanBothWays() {
		// One slot per voice type, starting at 0; a slot drops only when a negative pan value
		// appears, so the final check needs at least one over the eight runs.
		double[] left = new double[3];
		for (int i = 0; i < 8; i++) {
			LongChebRing r = new LongChebRing(7, new double[] { 0, 1 }, 1);
			LongChebyshevSynthNote c = new LongChebyshevSynthNote(7, new double[] { 0, 1 });
			LongChowRandom f = new LongChowRandom(7);
			// Rows are voice types; column 2 of each row is the pan envelope.
			SynthEnvelope[][] envs = { { r.ampEnvelope, r.spectrumEnvelope, r.panEnvelope },
				{ c.ampEnvData, c.oscAmpEnvData, c.panEnvData }, { f.carAmpEnvData, f.modAmpEnvData, f.panEnvData } };
			for (int v = 0; v < 3; v++)
				for (int k = 0; k < 3; k++) {
					double[] d = data(envs[v][k]);
					double dur = 0;
					for (int j = 0; j < d.length; j += 2) {
						dur += d[j];
						if (k == 2) {
							assertTrue(d[j + 1] >= -1 && d[j + 1] <= 1);
							left[v] = Math.min(left[v], d[j + 1]);
						}
					}
					// Each envelope's durations add up to the 7 passed in.
					assertEquals(7, dur, 1e-9);
				}
		}
		for (double l : left) assertTrue("a voice never panned left", l < 0);
	}

	@Test
	public void glisserScalesEnvelopeRatesToTheNoteAndGlidesToTheEndFrequency() {
		LongChebRing r = new LongChebRing(5, new double[] { 0, 1 }, 1);
		Glisser g = new Glisser(r);
		g.gliss(0, 10, 1.5, 1, 220, 330, 0.5, 4, 0.3);
		// Rates are LONG_ENV_DURATION over the note length of 10, so the long envelopes stretch
		// over the note; the frequency lag heads to the end frequency 330.
		assertEquals(CircuitFactory.LONG_ENV_DURATION / 10, r.amplitudeEnvelopePlayerRate.get(), 1e-12);
		assertEquals(CircuitFactory.LONG_ENV_DURATION / 10, r.spectrumEnvelopePlayerRate.get(), 1e-12);
		assertEquals(330, g.freqLag.input.get(), 0);
		assertEquals(1.0, g.vibratoLag.input.get(), 0);
		assertEquals(0.5, g.amplitude.get(), 0);
		// Very short and infinite notes give rates of 2.0 and 0.01 instead of LONG_ENV_DURATION
		// over their length; infinity alone would give a rate of 0.
		g.gliss(0, 0.1, 0.01, 0.01, 220, 330, 0.5, 4, 0.3);
		assertEquals(2.0, r.amplitudeEnvelopePlayerRate.get(), 0);
		g.gliss(0, Double.POSITIVE_INFINITY, 1, 1, 220, 330, 0.5, 4, 0.3);
		assertEquals(0.01, r.spectrumEnvelopePlayerRate.get(), 0);
		// getEnvelope is answered by the wrapped voice.
		assertSame(r.ampEnvelope, g.getEnvelope("amp"));
	}

	@Test
	public void pluckersRestartTheirEnvelopesOnEveryPluck() {
		NewPlucker p = new NewPlucker();
		NewPlucker2 p2 = new NewPlucker2();
		for (int i = 0; i < 2; i++) {
			p.setStage(i, 0);
			p2.setStage(i, 0);
		}
		// After two plucks each queue holds one pluck, so every pluck restarts its envelopes.
		assertEquals("0+4", Queued.of(p.envPlay));
		assertEquals("0+4", Queued.of(p2.envPlay));
		// The second envelope queues frame 0, then loops frame 1; release queues frame 2.
		assertEquals("0+1 1+1L", Queued.of(p2.envPlay2));
		p2.setStage(2, 1);
		assertEquals("2+1", Queued.of(p2.envPlay2));
	}

	@Test
	public void reverb2StagesFadeTheReverbInThenOut() {
		Reverb2 r = new Reverb2();
		r.setStage(Synth.getTickCount(), 0);
		assertEquals("0+1", Queued.of(r.envPlayer));
		r.setStage(Synth.getTickCount(), 1);
		// Stage 1 appends the fade-out frame after the fade-in frame rather than clearing the
		// queue.
		assertEquals("0+1 1+1", Queued.of(r.envPlayer));
	}
}
