package com.lorsarex.circuitgrabbag;

import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;

/**
 * ChebyshevWaveShaper ring modulated (multiplied) with a sine oscillator.
 * Ports:
 * <UL>
 * <LI> SineAmp - Amplitude of the sine oscillator
 * <LI> SineFreq - Frequency of the sine oscillator
 * <LI> WaveShaperoscamp - Amplitude of the waveshaper's oscillator
 * <LI> WaveShaperoscfreq - Frequency of the waveshaper's oscillator
 * <LI> output
 * </UL>
 **/
 
 public class ChebRingWaveShaper extends SynthCircuit
 {
   ChebyshevWaveShaper waveShaper;
   SineOscillator sine;
   MultiplyUnit mult;
   public SynthInput amplitude;
   public SynthInput sineFrequency;
   public SynthInput modAmplitude;
   public SynthInput modFrequency;
   
   /**
    * Alternating 0 and 1 entries, so only every other harmonic is present by default.
    */
   static double defaultHarmonics[] = new double[] {0,1,0,1,0,1,0,1,0,1,0,1,0,1};
   
   public ChebRingWaveShaper()
   {
	 this( defaultHarmonics );
   }
   
   public ChebRingWaveShaper( double[] harmonicAmplitudes )  throws SynthException
   {
	 add( waveShaper = new ChebyshevWaveShaper( harmonicAmplitudes ) );
	 build();
   }
   
   public ChebRingWaveShaper( Polynomial chebyshev ) throws SynthException
   {
	 add( waveShaper = new ChebyshevWaveShaper( chebyshev ) );
	 build();
   }
   
   public void randomSpectrum()
   {
    waveShaper.randomSpectrum();
   }
   
   void build()
   {
     add( sine = new SineOscillator() );
     add( mult = new MultiplyUnit() );
  
	 sine.output.connect( mult.inputA );
	 waveShaper.output.connect( mult.inputB );
	 // The waveshaper's output is fixed at full level, so the sine's amplitude alone sets the
	 // product's level.
	 waveShaper.amplitude.set(1.0);
	 // Output is the sine multiplied by the shaped signal, so a sine amplitude of 0 keeps the
	 // circuit silent until amplitude is set.
	 sine.amplitude.set(0.0);
	 addPort( amplitude = sine.amplitude, "SineAmp" );
	 addPort( sineFrequency = sine.frequency, "SineFreq" );
	 // The waveshaper oscillator's amplitude. ChebRingSynthNote drives this with its spectrum
	 // envelope.
	 addPort( modAmplitude = waveShaper.oscAmplitude, "WaveShaperoscamp" );
	 addPort( modFrequency = waveShaper.oscFrequency, "WaveShaperoscfreq" );
	 addPort( output = mult.output, "output" );
   }
 }
