/*
 * Voice allocator whose voices are LongChebyshevSynthNote instances sharing one envelope duration
 * and one harmonic polynomial. The voices are mixed onto two output buses. makeVoice builds a new
 * note per voice from the stored fields. The test main plays one scale step per second through the
 * allocator.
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

public class LongChebyshevAllocator extends BussedVoiceAllocatorMultiOut
{
	double duration;
	Polynomial harmonics;
	public LongChebyshevAllocator(int maxVoices, double duration, Polynomial harmonics)
	{
		super(maxVoices);
        // The output count is set before buildReaders.
        this.setNumOutputs(2);
        buildReaders();
		// makeVoice reads these fields, so voices made after the constructor get the given
		// settings.
		this.duration = duration;
		this.harmonics = harmonics;
	}

	@Override
	public synchronized SynthCircuit makeVoice() throws SynthException
	{
		LongChebyshevSynthNote cheb = new LongChebyshevSynthNote(duration, harmonics);
		// The new note is added to the allocator's mix, and the returned circuit is what steal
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
		
		// Eight voices sharing 5 s envelopes and one random pooled spectrum.
		LongChebyshevAllocator alloc = new LongChebyshevAllocator(8, 5.0,  HarmPolyPool.get(JMSLRandom.choose( HarmPolyPool.size() ) ) );
		alloc.start();
		LineOut out = new LineOut();
		// LineOut is started before the buses are connected to it.
		out.start();
		alloc.getOutput(0).connect(0,out.input,0);
		alloc.getOutput(1).connect(0,out.input,1);

		TuningTable leo = new TuningTable();
		int numPitches = leo.getStepsPerOctave();

		// Add a note to the score for each pitch in a scale.
		int when = Synth.getTickCount();
		for (int i=0;i<numPitches;i++)
		{
			double pitch1 = leo.getFrequency(i,5);
			int offTime = when + (int)(5.0*Synth.getTickRate()); // 5.0 seconds duration of a note.
			// steal supplies one of the eight voices for this tick.
			SynthNote synthNote = (SynthNote)alloc.steal(when);
			synthNote.noteOn(when, pitch1, 0.5);
			// Onsets are one second apart while each note-off falls 5 s after its onset, so up to
			// five voices overlap.
			when += Synth.getTickRate();
			synthNote.noteOff(offTime);
		}
	}
}
