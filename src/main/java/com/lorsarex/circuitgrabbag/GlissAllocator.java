/*
 * Builds voices for a stereo-bussed allocator, each a Glisser wrapped around a circuit picked by a
 * code from CircuitFactory, and passes every new voice to the registered listeners before adding
 * it to the mix. A listener hears only about voices made after it was added. main walks a tuning's
 * pitches in octave 5, gliding each note to the next pitch and stealing a voice when none is free.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.jsyn.SimpleSynthFrame;
import com.lorsarex.yudishthira.LionTuning;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;

import java.util.Enumeration;
import java.util.Vector;

public class GlissAllocator extends StereoBussedVoiceAllocator
{
	int circuitCode;
	int voiceNum; //FIXME ignoring this for now!
	Vector allocatedSynthCircuitListeners = new Vector();
	
	public GlissAllocator( int maxVoices, int circuitCode )
	{
		super( maxVoices );
		this.circuitCode = circuitCode;
		voiceNum = 0;
	}
	
	public void addAllocatedSynthCircuitListener( AllocatedSynthCircuitListener listener )
	{
		allocatedSynthCircuitListeners.addElement( listener );
	}
	
	public synchronized SynthCircuit makeVoice() throws SynthException
	{
		// The factory result is cast to SynthNoteWithAmpSpectrumEnvRates, so circuitCode must name
		// a circuit of that type.
		Glisser glisser = new Glisser( (SynthNoteWithAmpSpectrumEnvRates) CircuitFactory.getCircuit( circuitCode ));
		
		Enumeration e = allocatedSynthCircuitListeners.elements();
		while( e.hasMoreElements() )
		{
			AllocatedSynthCircuitListener listener = (AllocatedSynthCircuitListener) e.nextElement();
			listener.synthCircuitAllocated( glisser );
		}
			
			return addVoiceToMix( glisser );
	}
	
	public static void main( String[] args )
	{
		SimpleSynthFrame f = new SimpleSynthFrame();
		f.setVisible( true );
			
		JMSLRandom.randomize();
			
		HarmPolyPool.init();
		GlissAllocator glissAllocator = new GlissAllocator( 5, CircuitFactory.CHEBYSHEV );
		LineOut out = new LineOut();
		glissAllocator.getOutput( 0 ).connect( 0, out.input, 0 );
		glissAllocator.getOutput( 1 ).connect( 0, out.input, 1 );
		out.start();
			
		LionTuning leo = new LionTuning();
		int numPitches = leo.getFrequencies().length;
		int when = Synth.getTickCount();
		int off;
		int octave = 5;
		
		for( int i = 0; i < numPitches; i++ )
		{
			double freq1 = leo.getFrequency( i, octave );
			// The modulo wraps past the last pitch, so the final note glides from the top pitch
			// back to pitch 0 in the same octave.
			double freq2 = leo.getFrequency( (i+1) % numPitches, octave );
				
			// DEBUG
			System.out.println( "freq1=" + freq1 + ", octave=" + octave );
			System.out.println( "freq2=" + freq2 + ", octave="+ octave );
			
			// Notes start one second apart and stop five seconds later, so up to five overlap, one
			// voice each: a stolen voice would still carry its old note's stop and noteOff.
			when = (int) (when + Synth.getTickRate());
			off = when + (int)(5. * Synth.getTickRate());		
			
			Glisser tempGlisser = (Glisser) glissAllocator.allocate( when );
			// allocate gives null when no voice is free at that tick, so steal takes one instead.
			if( tempGlisser == null ) /* Try to steal an oscillator */
			{
				tempGlisser = (Glisser) glissAllocator.steal( when );
				System.out.println("Stealing");
			}
			tempGlisser.start( when );
			
			tempGlisser.gliss( when, 5., 0.4, 0.25, freq1, freq2, 0.15, 4., 0.1 );
			
			Synth.sleepUntilTick( when );
			tempGlisser.stop( off );
			// Freeing at the stop tick hands the voice back only once its note has ended.
			glissAllocator.free( off, tempGlisser );
		}
	}
}
