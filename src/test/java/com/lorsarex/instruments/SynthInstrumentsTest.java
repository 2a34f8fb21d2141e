/*
 * Each test builds one instrument, gives it the collaborator it needs (an allocator, a vowelizer
 * stub, built attributes or an initialized pool), calls play with a data row and checks the time
 * it returns and the unit ports it sets. In every case the returned time is the start plus the
 * row's first entry times the second argument: for example 1.0 + 0.5 × 2.0 = 2.0 here and 1.0 + 1
 * × 2.0 = 3.0 in the vowelizer and glisser tests.
 */
package com.lorsarex.instruments;

import static org.junit.Assert.*;

import com.lorsarex.circuitgrabbag.CircuitFactory;
import com.lorsarex.circuitgrabbag.HarmPolyPool;
import com.lorsarex.circuitgrabbag.LongChebRingAllocator;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jsyn.SynthNote;
import com.taldefen.Vowelizer;
import org.junit.Test;

public class SynthInstrumentsTest {

	@Test
	public void longChebRingInsPlayAllocatesAVoiceAndReturnsTheNextTime() throws Exception {
		LongChebRingIns ins = new LongChebRingIns();
		LongChebRingAllocator a = new LongChebRingAllocator(2, 3.0, new Polynomial(0, 0.5, 0.5), 2.0);
		ins.setAllocator(a);
		// The voice taken at native time 0 is read after play, so the test expects play to set
		// this same voice rather than a new one.
		SynthNote v = (SynthNote)a.allocate(0, 0);
		// The returned time 2.0 is 1.0 + 0.5 × 2.0, and the row's second and third entries should
		// appear on the voice's frequency and amplitude ports.
		assertEquals(2.0, ins.play(1.0, 2.0, new double[] { 0.5, 300, 0.7, 0.25 }), 1e-9);
		assertEquals(300, v.frequency.get(), 0);
		assertEquals(0.7, v.amplitude.get(), 0);
		// Allocating again at 1.2 s must give a voice other than v, which shows that v is still
		// held at that time.
		assertNotSame(v, a.allocate((int)JMSL.clock.timeToNative(1.2)));
		assertEquals(2, ins.getNumOutputs());
	}

	@Test
	public void vowelizingInstrumentSingsTheVowelOfAMappedPitchAndRestsOtherwise() {
		VowelizingInstrument ins = new VowelizingInstrument();
		final int[] stage = { -1 };
		// The anonymous subclass records the last stage passed to setStage and still calls the
		// base method; a value of -1 means setStage was never called.
		ins.vowelizer = new Vowelizer() {
			public void setStage(int time, int s) {
				stage[0] = s;
				super.setStage(time, s);
			}
		};
		assertEquals(3.0, ins.play(1.0, 2.0, new double[] { 1, 60, 1, 0.5 }), 0);
		// Neither pitch 60 nor a zero amplitude reaches setStage, because the stage is still -1
		// after both calls, yet each call still returns the full end time.
		assertEquals(3.0, ins.play(1.0, 2.0, new double[] { 1, 65, 0, 0.5 }), 0);
		assertEquals(-1, stage[0]);
		// Pitch 65.9 selects stage 2 and sets the vowelizer's amplitude and rate ports to 2.0 and
		// 4.0.
		assertEquals(3.0, ins.play(1.0, 2.0, new double[] { 1, 65.9, 0.5, 0.25 }), 0);
		assertEquals(2, stage[0]);
		assertEquals(2.0, ins.vowelizer.amplitude.get(), 0);
		assertEquals(4.0, ins.vowelizer.rate.get(), 0);
	}

	@Test
	public void newWhammyPedalMapsItsPedalNoteOntoAPositionAndFollowsLurkedPitches() throws Exception {
		NewWhammyPedal w = new NewWhammyPedal();
		w.buildFromAttributes();
		// This is a seven-entry row, and the call returns 1.0 + 1 × 1.5. The expected pedal
		// duration 3.0 equals the row's 2.0 times 1.5, and the heel and toe factors are the row's
		// last two entries.
		assertEquals(2.5, w.play(1.0, 1.5, new double[] { 1, 60, 0.5, 2.0, 72, 0.5, 1.5 }), 0);
		assertEquals(12 / 21.0, w.whammyCircuit.pedalPosition.get(), 1e-12);
		assertEquals(3.0, w.whammyCircuit.pedalDuration.get(), 0);
		assertEquals(0.5, w.whammyCircuit.heelFactor.get(), 0);
		assertEquals(1.5, w.whammyCircuit.toeFactor.get(), 0);
		w.play(1.0, 1.0, new double[] { 1, 60, 0.5, 2.0, 90, 0.5, 1.5 });
		// Pitch 90 lies 30 semitones above 60, which is more than the 21 in the expected 12/21,
		// and the position is expected to be 1.0.
		assertEquals(1.0, w.whammyCircuit.pedalPosition.get(), 0);
		// rests: zero heel, or a row of another length
		w.play(1.0, 1.0, new double[] { 1, 60, 0.5, 2.0, 60, 0, 1.5 });
		w.play(1.0, 1.0, new double[] { 1, 60, 0.5, 2.0, 60, 0.5 });
		assertEquals(1.0, w.whammyCircuit.pedalPosition.get(), 0);
		MusicShape melody = new MusicShape(4);
		melody.add(1, 69.7, 1, 1);
		melody.add(1, 81, 1, 1);
		// Pitch 69.7 yields exactly 440 Hz, the frequency of MIDI pitch 69, so the fraction does
		// not reach the frequency; 81 is one octave higher and gives 880 Hz.
		w.notifyPlayLurker(0, melody, 0);
		assertEquals(440, w.whammyCircuit.frequency.get(), 1e-9);
		w.notifyPlayLurker(0, melody, 1);
		assertEquals(880, w.whammyCircuit.frequency.get(), 1e-9);
	}

	@Test
	public void glisserInsHoldsItsVoiceForTheStretchedDurationAndASafeRelease() throws Exception {
		// The pool is initialized before the instrument is constructed.
		HarmPolyPool.init();
		GlisserIns ins = new GlisserIns(1, CircuitFactory.CHEBYSHEV);
		assertEquals(3.0, ins.play(1.0, 2.0, new double[] { 1, 1.0, 0.5, 0.25, 200, 300, 0.7, 4, 0.3 }), 0);
		// The single voice must stay taken until exactly 3.5 s, past the 3.0 s end time that play
		// returned: one native tick earlier no voice is free.
		int free = (int)JMSL.clock.timeToNative(3.5);
		assertNull(ins.getAllocator().allocate(free - 1));
		assertNotNull(ins.getAllocator().allocate(free));
	}
}
