/*
 * Voice allocator whose voices are LongChebRing instances sharing one duration, polynomial and
 * frequency ratio. The voices are mixed onto two output buses. Each makeVoice call builds a new
 * ring, so every voice still gets its own random envelopes.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.jsyn.BussedVoiceAllocatorMultiOut;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jmsl.util.TuningTable;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthNote;

public class LongChebRingAllocator extends BussedVoiceAllocatorMultiOut
{
	double duration;
	Polynomial harmonics;
	double fcfmRatio;
	public LongChebRingAllocator(int maxVoices, double duration,
			Polynomial harmonics, double fcfmRatio) {
		super(maxVoices);
        // The output count is set before buildReaders.
        this.setNumOutputs(2);
        buildReaders();
		// makeVoice reads these fields, so voices made after the constructor get the given
		// settings.
		this.duration = duration;
		this.harmonics = harmonics;
		this.fcfmRatio = fcfmRatio;
	}

	@Override
	public synchronized SynthCircuit makeVoice() throws SynthException
	{
		LongChebRing cheb = new LongChebRing(duration, harmonics, fcfmRatio);
		// The new ring is added to the allocator's mix, and the returned circuit is what steal
		// later hands out.
		return addVoiceToMix(cheb);
	}
	// For testing.
	public static void main( String[] args )
	{
		SynthFrame f = new SynthFrame();
		f.setVisible(true);
		JMSLRandom.randomize();
		HarmPolyPool.init(); //initialize AND POPULATE
		
		// Eight voices, 5 s envelopes, a random pooled spectrum and a random ratio.
		LongChebRingAllocator alloc = new LongChebRingAllocator(8, 5.0,  HarmPolyPool.get(JMSLRandom.choose( HarmPolyPool.size() ) ) , JMSLRandom.choose (0.5, 5));
		alloc.start();
		LineOut out = new LineOut();
		alloc.getOutput(0).connect(0,out.input,0);
		alloc.getOutput(1).connect(0,out.input,1);
		out.start();

		TuningTable leo = new TuningTable();
		int numPitches = leo.getStepsPerOctave();

		// Add a note to the score for each pitch in a scale.
		int when = Synth.getTickCount();
		for (int i=0;i<numPitches;i++)
		{
			double pitch1 = leo.getFrequency(i,5);
			int offTime = when + (int)(5.0*Synth.getTickRate()); // 5.0 seconds duration of a note.
			// steal supplies a voice for this tick from the allocator's eight voices.
			SynthNote synthNote = (SynthNote)alloc.steal(when);
			synthNote.noteOn(when, pitch1, 0.5);
			// Onsets are one second apart with 5 s note lengths, so up to five notes overlap.
			// LongChebRing.noteOff is empty, so the scheduled off times do not stop the voices.
			when += Synth.getTickRate();
			synthNote.noteOff(offTime);
		}
	}
}
