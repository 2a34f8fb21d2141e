/*
 * Plays one FM note whose carrier and modulator amplitudes follow their own envelopes.
 * setEnvelopes must run before noteOn or noteOff, which clear and queue those envelopes at the
 * given tick. noteOn derives the modulator frequency from the carrier frequency and the ratio, and
 * the modulator amplitude from that frequency times the index.
 */
package com.lorsarex.circuitgrabbag;

import dorvenia.FMCircuit;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthNote;

public class FMSynthNote extends SynthNote
{
	FMCircuit fmCircuit;
	EnvelopePlayer carAmpEnv;
	EnvelopePlayer modAmpEnv;
	
	SynthEnvelope carAmpEnvData;
	SynthEnvelope modAmpEnvData;
	
	double modIndex;
	double modfreq;
	double fcfmRatio;
	
	public FMSynthNote( double numer, double denom, double index ) throws SynthException
	{
		// Carrier over modulator: noteOn divides the carrier frequency by it.
		fcfmRatio = numer / denom;
		modIndex = index;
		add( fmCircuit = new FMCircuit());
		add( carAmpEnv = new EnvelopePlayer());
		add( modAmpEnv = new EnvelopePlayer());
		
		carAmpEnv.output.connect( 0, fmCircuit.caramplitude, 0 );
		modAmpEnv.output.connect( 0, fmCircuit.modamplitude, 0 );
		
		addPort( amplitude = carAmpEnv.amplitude, "amplitude" );
		addPort( frequency = fmCircuit.carfrequency, "frequency" );
		addPort( output = fmCircuit.output, "output" );
		
		frequency.set(0.);
		amplitude.set(0.);
		fmCircuit.caramplitude.set(0.);
	}
	
	public void setEnvelopes( double[] ampEnvData, double[] freqEnvData )
	{
		carAmpEnvData = new SynthEnvelope( ampEnvData );
		modAmpEnvData = new SynthEnvelope( freqEnvData );
	}
	
	public void noteOn( int time, double frq, double ampl )
	{
		start( time );
		fmCircuit.carfrequency.set( time, frq );
		modfreq = frq / fcfmRatio;
		fmCircuit.modfrequency.set( time, modfreq );
		// For the demo's first note, 220 Hz with ratio 1 and index 5 gives modfreq 220 and modamp
		// 1100.
		double modamp = modfreq * modIndex;
		modAmpEnv.amplitude.set( time, modamp );
		carAmpEnv.amplitude.set( time, ampl );
		
		// Clearing first drops frames still queued from an earlier note, so the attack starts
		// exactly at time.
		carAmpEnv.envelopePort.clear( time );
		carAmpEnv.envelopePort.queue( time, carAmpEnvData, 0, carAmpEnvData.getNumFrames(), 16 );
		modAmpEnv.envelopePort.clear( time );
		modAmpEnv.envelopePort.queue( time, modAmpEnvData, 0, modAmpEnvData.getNumFrames() );
	}
	
	public void noteOff( int time )
	{
		carAmpEnv.envelopePort.clear( time );
		// Release queues only the last frame, so each envelope moves from its current value to
		// that frame's value; with the demo data the carrier reaches 0 over 0.1 seconds.
		carAmpEnv.envelopePort.queue( time, carAmpEnvData, carAmpEnvData.getNumFrames() - 1, 1, 16 );
		modAmpEnv.envelopePort.clear( time );
		modAmpEnv.envelopePort.queue( time, modAmpEnvData, modAmpEnvData.getNumFrames() - 1, 1 );
	}
	
	public void setModFreq( int time, double freq ) throws SynthException
	{
		modfreq = freq;
		fmCircuit.modfrequency.set( time, freq );
	}
	
	public void setModIndex( double index )
	{
		// Only stored; it takes effect at the next noteOn.
		modIndex = index;
	}
	
	public static void main( String[] args )
	{
		SynthFrame f = new SynthFrame();
		f.setVisible(true);
		
		double[] carAmpEnvData = { 0.1, 1.0, 0.9, 0.25, 0.5, 0., 0.1, 0. };
		double[] modAmpEnvData = { 1.0, 1.0, 0.25, 0.25, 0.25, 0., 0.1, 0. };
		FMSynthNote fmNote = new FMSynthNote( 1., 1., 5. );
		fmNote.setEnvelopes( carAmpEnvData, modAmpEnvData );
		LineOut out = new LineOut();
		fmNote.output.connect( 0, out.input, 0 );
		fmNote.output.connect( 0, out.input, 1 );
		out.start();
		
		int when = Synth.getTickCount();
		int on, off;
		
		int notesPerOctave = 9;
		for( int i = 0; i < notesPerOctave + 1; i++ )
		{
			when += (int) (Synth.getTickRate() * 2);
			on = when;
			off = when + (int) (Synth.getTickRate() / 2);
			// Ten notes two seconds apart, each held half a second, step by ninths of an octave
			// from 220 Hz to 440 Hz.
			fmNote.noteOn( on,  220 * Math.pow( 2., (double) i / notesPerOctave ), 0.75 );
			fmNote.noteOff( off );
		}
	}
}
