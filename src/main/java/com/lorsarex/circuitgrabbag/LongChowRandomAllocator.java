/*
 * Provides a two-output bussed voice allocator whose voices are LongChowRandom circuits that share
 * one envelope duration. The main demo steals a voice each second for every step of a default
 * tuning table. It releases each voice five seconds after its start.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.jsyn.BussedVoiceAllocatorMultiOut;
import com.softsynth.jmsl.util.TuningTable;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthNote;

public class LongChowRandomAllocator extends BussedVoiceAllocatorMultiOut
{
	// Envelope duration given to each LongChowRandom voice.
	double duration;
	
	public LongChowRandomAllocator( int size, double dur )
	{
		super( size );
		setNumOutputs( 2 );
		buildReaders();
		duration = dur;
	}

	public synchronized SynthCircuit makeVoice() throws SynthException
	{
		LongChowRandom circuit = new LongChowRandom(duration);
		// The new circuit passes through addVoiceToMix, and that call's return value is the voice
		// handed back to the allocator.
		return addVoiceToMix( circuit );
	}

		public static void main(String[] args)
	{
		SynthFrame f = new SynthFrame();
		f.setVisible(true);
		JMSLRandom.randomize();
		
		LongChowRandomAllocator alloc = new LongChowRandomAllocator ( 8, 5.0 );
		alloc.start();
		LineOut out = new LineOut();
		alloc.getOutput(0).connect( 0, out.input, 0);
		alloc.getOutput(1).connect( 0, out.input, 1);
		out.start();
		
		TuningTable leo = new TuningTable();
		int numPitches = leo.getStepsPerOctave();
		int when = Synth.getTickCount();
		for( int i=0; i<numPitches; i++ )
		{
			double pitch = leo.getFrequency(i, 5);
			// offTime is taken before when advances. Each note therefore lasts five seconds while
			// a new one starts every second, so up to five of the eight voices are busy at once.
			int offTime = when + (int)(5.0 * Synth.getTickRate());
			SynthNote synthNote = (SynthNote) alloc.steal(when);
			synthNote.noteOn( when, pitch, 0.5 );
			when += Synth.getTickRate();
			synthNote.noteOff( offTime );
		}
	}
	
}
