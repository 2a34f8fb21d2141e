/*
 * Runs a wrapped envelope-driven note as one circuit that glides its pitch and fades amplitude
 * vibrato in after the glide. A LinearLag feeds the note's frequency. A MultiplyAddUnit computes
 * vibrato-lag level times the sine's output, plus the amplitude port, and feeds the note's
 * amplitude. gliss schedules everything from one start tick: envelope rates, note on and off, the
 * pitch jump and glide, and the vibrato ramp. Envelope access is passed through to the wrapped
 * note.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.jsyn.SimpleSynthFrame;
import com.lorsarex.yudishthira.LionTuning;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.LinearLag;
import com.softsynth.jsyn.MultiplyAddUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;

public class Glisser extends SynthCircuit implements SynthEnvelopeAccessible
{
	SynthNoteWithAmpSpectrumEnvRates mySynthNote;
	LinearLag freqLag;
	SineOscillator vibratoOsc;
	LinearLag vibratoLag;
	MultiplyAddUnit vibratoMultAdd;
	public SynthInput amplitude;
	public SynthInput vibratoRate;
	public SynthInput vibratoDepth;
	public Glisser(SynthNoteWithAmpSpectrumEnvRates synthNote)
	{
		mySynthNote = synthNote;
		this.add(synthNote);
		this.add( freqLag = new LinearLag() );
		// The note's frequency comes from this lag, so pitch moves follow the lag's input and time
		// ports.
		freqLag.output.connect(mySynthNote.frequency);
		this.add( vibratoOsc = new SineOscillator() );
		this.add( vibratoLag = new LinearLag() );
		this.add( vibratoMultAdd = new MultiplyAddUnit() );
		// Amplitude is the added term of the multiply-add, so vibrato swings around this level.
		this.addPort( amplitude = vibratoMultAdd.inputC );
		this.addPort( vibratoRate = vibratoOsc.frequency );
		this.addPort( vibratoDepth = vibratoOsc.amplitude  );
		vibratoLag.output.connect( vibratoMultAdd.inputA  );
		vibratoOsc.output.connect( vibratoMultAdd.inputB   );
		vibratoMultAdd.output.connect( mySynthNote.amplitude );
		this.addPort( output= mySynthNote.output );
		// Starts silent until gliss schedules a level.
		amplitude.set(0);
	}
	public void gliss(int playTime, double totalDur, double glissDur, double glissDelay, double startFreq, double endFreq, double amp, double vibRate, double vibDepth)
	{
		this.start(playTime);
		// Times are in ticks. With main's values (delay 1 s, glide 1.5 s, total 10 s), the glide
		// starts 1 s after playTime, ends 2.5 s after it, and the note-off falls at 10 s.
		int glissStartTime = playTime+ (int)(glissDelay*Synth.getTickRate());
		int glissEndTime = glissStartTime+ (int)(glissDur*Synth.getTickRate());
		int noteOffTime = playTime+(int)(totalDur*Synth.getTickRate());
		setRateForDuration(playTime, totalDur);
		mySynthNote.noteOn(playTime, startFreq, amp);
		mySynthNote.noteOff(noteOffTime);
		// A 0.01 s lag at playTime makes the pitch all but jump to startFreq before the glide.
		freqLag.time.set(playTime, .01);
		freqLag.input.set(playTime, startFreq);
		// At glissStartTime the lag slews linearly to endFreq over glissDur seconds.
		freqLag.time.set(glissStartTime, glissDur);
		freqLag.input.set(glissStartTime, endFreq);
		// These two are set immediately, not at playTime, so they also change any note already
		// sounding.
		vibratoRate.set(vibRate);
		vibratoDepth.set(vibDepth);
		// Vibrato scaling drops to 0 at the start. From the glide's end it ramps to 1 over the
		// remaining time: 10 - (1.5 + 1) = 7.5 s with main's values.
		vibratoLag.time.set(playTime, .01);
		vibratoLag.input.set(playTime, 0.0);
		vibratoLag.time.set(glissEndTime, totalDur-(glissDur+glissDelay));
		vibratoLag.input.set(glissEndTime, 1.0);
		amplitude.set(playTime, amp);
	}
	/**
	 * Scales both envelope players so the long envelope is stretched or squeezed toward totalDur.
	 * The rate is capped at 2, so short notes get a truncated envelope. A zero ratio becomes 0.01,
	 * and a zero totalDur gives infinity, which the cap turns into 2.
	 */
	private void setRateForDuration(int playTime, double totalDur)
	{
		double durationOfEnvelope = CircuitFactory.LONG_ENV_DURATION; 
		double rate = durationOfEnvelope/totalDur;
		if(rate==0) rate = 0.01;
		if(rate>2) rate = 2.0;
		mySynthNote.amplitudeEnvelopePlayerRate.set(playTime, rate );
		mySynthNote.spectrumEnvelopePlayerRate.set(playTime, rate );
	}
	/**
	 * Returns null when there is no note or it does not implement SynthEnvelopeAccessible.
	 */
	public SynthEnvelope getEnvelope(String name)
	{
		SynthEnvelope env = null;
		if(mySynthNote!=null)
		{
			if(mySynthNote instanceof SynthEnvelopeAccessible)
				env = ((SynthEnvelopeAccessible)mySynthNote).getEnvelope(name);
		}
		return env;
	}
	/**
	 * Silently does nothing under the same conditions where getEnvelope returns null.
	 */
	public void setEnvelope(String name, SynthEnvelope env)
	{
		if(mySynthNote!=null)
		{
			if(mySynthNote instanceof SynthEnvelopeAccessible)
			{
				((SynthEnvelopeAccessible)mySynthNote).setEnvelope(name, env);
			}
		}
	}
	// For testing.
	public static void main( String[] args )
	{
		SimpleSynthFrame f = new SimpleSynthFrame();
		SynthObject.enableTracking(true);
		f.setVisible(true);
		JMSLRandom.randomize();

		double [] harmAmps = {0.3,0.5,0.7,0,0.3};
		// Test voice: five harmonic amplitudes, 5 s envelopes, ratio 2.
		LongChebRing cheb = new LongChebRing(5,harmAmps, 2.);
		LineOut out;
		out = new LineOut();

		Glisser myGlisser = new Glisser(cheb);

		// Output part 0 is sent to both stereo channels.
		myGlisser.output.connect(0, out.input, 0);
		myGlisser.output.connect(0, out.input, 1);

		out.start();
		// The first note is scheduled one second ahead so the calls land in the future.
		int when = Synth.getTickCount() + (int)Synth.getTickRate();
		double dur = 12.0;
		LionTuning leo = new LionTuning();
		int numPitches = leo.getFrequencies().length;

		//schedule the pitches on the score
		int octave = 5;
		for (int i=0; i<numPitches ;i++)
		{
			double frequency1 = leo.getFrequency(i, octave);
			System.out.print("freq 1 = " + frequency1);
			// The modulo wraps the last scale step's target back to step 0.
			double frequency2 = leo.getFrequency( (i+1)%numPitches, octave);
			System.out.println(", freq 2 = " + frequency2);
			int playTime = when;
			double totalDur = 10;
			double glissDur = 1.5;
			double glissDelay = 1;
			double startFreq = frequency1;
			double endFreq = frequency2;
			double amp = 0.5;
			double vibRate = 4;
			double vibDepth = 0.3;
			myGlisser.gliss(  playTime,   totalDur,   glissDur,   glissDelay,   startFreq,   endFreq,   amp,   vibRate,   vibDepth);
			// Onsets are 12 s apart while each gliss lasts 10 s, leaving 2 s gaps.
			when = (int)(when + Synth.getTickRate() * dur);
		}
	}
}
