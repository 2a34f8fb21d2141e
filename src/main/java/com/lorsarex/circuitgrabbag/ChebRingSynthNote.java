/*
 * Plays notes on a ChebRingWaveShaper by driving its sine amplitude and its waveshaper oscillator
 * amplitude from two envelope players. Both constructors add the circuit first and then call
 * build, which wires the players, exposes ports and makes two random envelopes once, so every note
 * reuses the same shapes. noteOn sets both frequencies and queues each envelope whole. noteOff
 * queues only the last frames so the players settle on their final values.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jmsl.util.RandomEnvDataMaker;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;

public class ChebRingSynthNote extends SynthNoteWithAmpSpectrumEnvRates
{
  ChebRingWaveShaper circuit;
  EnvelopePlayer amplitudeEnvelopePlayer;
  EnvelopePlayer spectrumEnvelopePlayer;
  SynthEnvelope ampEnvelope;
  SynthEnvelope spectrumEnvelope;
  /**
   * Divisor for the waveshaper oscillator frequency: a 220 Hz note with a ratio of 2.0 gives 110
   * Hz, and 0 would give an infinite frequency.
   */
  double fcfmRatio;
  
  public ChebRingSynthNote( double[] harmonics, double fcfmRatio ) throws SynthException
  {
    add( circuit = new ChebRingWaveShaper( harmonics ) );
    build( fcfmRatio );
  }
  
  public ChebRingSynthNote( Polynomial chebyshev, double fcfmRatio ) throws SynthException
  {
    add( circuit = new ChebRingWaveShaper( chebyshev ) );
    build( fcfmRatio );
  }
  
  /**
   * Relies on circuit already being set, since every connection and port below comes from it.
   */
  void build( double fcfmRatio )
  {
    this.fcfmRatio = fcfmRatio;
    add( amplitudeEnvelopePlayer = new EnvelopePlayer() );
    add( spectrumEnvelopePlayer = new EnvelopePlayer() );

    amplitudeEnvelopePlayer.output.connect( 0, circuit.amplitude, 0 );
    spectrumEnvelopePlayer.output.connect( 0, circuit.modAmplitude, 0 );
	
    addPort( output = circuit.output, "output" );
    addPort( frequency = circuit.sineFrequency, "freq" );
    addPort( amplitude = amplitudeEnvelopePlayer.amplitude, "amplitude" );
    addPort( amplitudeEnvelopePlayerRate = amplitudeEnvelopePlayer.rate );
    addPort( spectrumEnvelopePlayerRate = spectrumEnvelopePlayer.rate );
    
    frequency.set(0.0);
    amplitude.set(0.0);
    
    // Each choose call draws its own count, so the two envelopes usually differ in frame count;
    // the last argument is the only one that differs between them.
    RandomEnvDataMaker env1 = new RandomEnvDataMaker( 2.0, JMSLRandom.choose( 4, 10 ), true, false, false );
    RandomEnvDataMaker env2 = new RandomEnvDataMaker( 2.0, JMSLRandom.choose( 4, 10 ), true, false, true );
    ampEnvelope = new SynthEnvelope( env1.getData() );
    spectrumEnvelope = new SynthEnvelope( env2.getData() );
  }
  
  public void noteOn( final int time, final double frq, final double ampl )
  {
    try
	{
      // Start is scheduled at the same tick as the frequency and envelope changes, so all of them
      // take effect together.
      start( time );
      circuit.sineFrequency.set(time, frq );
      circuit.modFrequency.set( time, frq/fcfmRatio );
      amplitudeEnvelopePlayer.amplitude.set(time, ampl);
      // Clearing first drops any frames still queued from an earlier note or release, so the new
      // envelope starts from its first frame.
      amplitudeEnvelopePlayer.envelopePort.clear(time);
      amplitudeEnvelopePlayer.envelopePort.queue(time, ampEnvelope, 0, ampEnvelope.getNumFrames(), 16);
      spectrumEnvelopePlayer.envelopePort.clear(time);
      spectrumEnvelopePlayer.envelopePort.queue(time, spectrumEnvelope, 0, spectrumEnvelope.getNumFrames());
    } catch( SynthException se ) {
      System.out.println( "ChebRingSynthNote noteOn() error: " + se );
    }
  }
  
  public void noteOff(int time)
  {
    try {
      amplitudeEnvelopePlayer.envelopePort.clear(time);
      // Queues a single frame starting at index getNumFrames()-1, so with a 6-frame envelope only
      // frame 5 plays and the player glides from its current value to the envelope's end value.
      amplitudeEnvelopePlayer.envelopePort.queue(time, ampEnvelope, ampEnvelope.getNumFrames()-1, 1, 16);
      spectrumEnvelopePlayer.envelopePort.clear(time);
      spectrumEnvelopePlayer.envelopePort.queue(time, spectrumEnvelope, spectrumEnvelope.getNumFrames()-1, 1, 16);
	}
	catch( SynthException se )
	{
    System.out.println( "ChebRingSynthNote noteOff() error: " + se );
	}
  }
  
  public static void main( String[] args )
  {
	try
	{
 
	  SynthFrame f = new SynthFrame();
	  f.setVisible( true );
	  JMSLRandom.randomize();
	  int numHarmonics = JMSLRandom.choose( 5, 20 );
	  double harmAmps[] = new double[numHarmonics];
	  // Starts at 1, so harmAmps[0] stays 0.0 and only the higher entries get random values.
	  for( int i=1; i<numHarmonics; i++ )
		harmAmps[i] = JMSLRandom.choose( 10 );
	  JMSL.printDoubleArray( harmAmps );
	  // Ratio of two random integers, for example 3/2 gives 1.5 and a carrier-to-modulator
	  // relation of 220 to about 146.7 Hz.
	  double ratio = (double)(JMSLRandom.choose( 1, 7 ))/(double)(JMSLRandom.choose( 1, 7 ));
	  JMSL.out.println( "ratio=" + ratio );
	  ChebRingSynthNote cheb = new ChebRingSynthNote( harmAmps, ratio );
	  LineOut out = new LineOut();
  
	  cheb.output.connect( 0, out.input, 0 );
	  cheb.output.connect( 0, out.input, 1 );
	  out.start();
  
	  int when = Synth.getTickCount();
	  double dur = 3.0;
	  // Schedules two notes on the same object 3 seconds apart: 220 Hz first, then 270 Hz, which
	  // restarts the envelopes from the beginning.
	  for( int i=0; i<2; i++ )
	  {
		when += (int)(Synth.getTickRate()*dur);
		cheb.amplitudeEnvelopePlayerRate.set(1.0);
		cheb.noteOn(when,220.0+(50*i),0.7);
	  }
	}
	catch( SynthException e )
	{
	  System.out.println( "main trouble:" + e );
	}
  }
}
