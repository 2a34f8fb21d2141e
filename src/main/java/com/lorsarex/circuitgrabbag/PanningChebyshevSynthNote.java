/*
 * Extends the stereo Chebyshev note with an envelope player whose output drives the inherited pan
 * unit, so each note moves across the stereo field while it sounds. Both constructors wire the
 * player and install a default pan sweep. setPanEnvelope swaps in new breakpoint data, and noteOn
 * restarts that data at the note's start time after the inherited note-on. The test main builds a
 * random harmonic spectrum and a random envelope, uses the envelope for amplitude and, rescaled,
 * for pan, and schedules twenty notes back to back.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;

/**
 * PanningChebyshevSynthNote allows creation of a Chebyshev Polynomial
 * oscillator with many harmonics, and adds a control to pan the
 * entire note which is controlled through an envelope.
 */
public class PanningChebyshevSynthNote extends StereoChebyshevSynthNote
{
   /**
    * Pan breakpoints as duration/value pairs; setPanEnvelope replaces them as a whole, and every
    * noteOn reads them.
    */
   SynthEnvelope panEnvData;
   EnvelopePlayer panEnvelopePlayer;

   public PanningChebyshevSynthNote( double [] harmonics ) throws SynthException
   {
      super( harmonics );
      add( panEnvelopePlayer = new EnvelopePlayer() );
      panEnvelopePlayer.output.connect( panUnit.pan );
      
      // Reaches -1 in 0.1 s, then moves to +1 over 1 s and holds there.
      double [] defaultPan = { 0.1, -1.0, 1.0, 1.0 };
      setPanEnvelope( defaultPan );
   }
   
   public PanningChebyshevSynthNote( Polynomial poly ) throws SynthException
   {
      super( poly );
      add( panEnvelopePlayer = new EnvelopePlayer() );
      panEnvelopePlayer.output.connect( panUnit.pan );
      
      double [] defaultPan = { 0.1, -1.0, 1.0, 1.0 };
      setPanEnvelope( defaultPan );
   }
   
   public void setPanEnvelope( double [] data ) throws SynthException 
   {
      // Only builds new data; a sweep already queued keeps playing, and the next noteOn uses the
      // new envelope.
      panEnvData = new SynthEnvelope( data );
   }
   
   
   public void noteOn( int time, double frq, double ampl )
   {
      try
      {
         super.noteOn( time, frq, ampl );
         // Clearing first drops frames still queued from an earlier note, so this sweep starts at
         // time instead of waiting behind them.
         panEnvelopePlayer.envelopePort.clear(time);
         panEnvelopePlayer.envelopePort.queue( time, panEnvData, 0, panEnvData.getNumFrames());
         
      }
      catch( SynthException se )
      {
         // The exception is printed and not rethrown, so a failing note does not stop the caller's
         // scheduling loop.
         se.printStackTrace();
      }
   }   

   
   public static void main( String args[] )
   {
      try
      { 
         SynthFrame f = new SynthFrame();
         f.setVisible(true);
         
         JMSLRandom.randomize();
         
         int numHarmonics = JMSLRandom.choose( 2, 20 );
         double[] harmAmps = new double[ numHarmonics ];
         System.out.println( "Harmonics: ");
         // The loop starts at 1, so harmAmps[0] stays 0.
         for( int i=1; i < numHarmonics; i++ )
         {
            harmAmps[i] = JMSLRandom.choose( 10 );
            System.out.print( harmAmps[i] + " ");
         }
         System.out.println();
         
         int numSegments = JMSLRandom.choose( 4, 10 );
         double [] data = new double[(numSegments*2)];
         double totalDur = 0;
         for ( int i=0; i< numSegments; i++ )
         {
            data[i*2] = JMSLRandom.choose( 0.5, 2.5 );
            data[i*2+1] = JMSLRandom.choose();
            totalDur += data[i*2];
            // Forcing the last value to 0 makes both amplitude envelopes end silent.
            if( i == numSegments - 1 )
            {
               data[(i*2)+1] = 0;
            }
         }
         JMSL.printDoubleArray( data );
         System.out.println( "total env dur = " + totalDur );
         
         PanningChebyshevSynthNote cheb = new PanningChebyshevSynthNote( harmAmps );
         cheb.setAmpEnvelope( data );
         cheb.setOscAmpEnvelope( data );
         for ( int i=0; i< numSegments; i++ )
         {
            // Maps values from 0..1 onto the pan range -1..+1, e.g. 0.25 becomes -0.5 and the
            // final 0 becomes -1.
            data[(i*2)+1] = ( data[(i*2)+1] * 2.0 ) - 1.0; 
         }
         JMSL.printDoubleArray( data );
         cheb.setPanEnvelope( data );
         
         LineOut out = new LineOut();
         cheb.output.connect( 0, out.input, 0 );
         cheb.output.connect( 1, out.input, 1 );
         cheb.start();
         out.start();
         
         int when = Synth.getTickCount();
         for( int i=0; i<20; i++ )
         {
            // Spaces notes by the envelope's full length, converted from seconds to ticks, so each
            // note starts as the previous envelope ends; pitches climb from 300 to 1250 Hz.
            when = when + (int)(totalDur * Synth.getTickRate());
            cheb.noteOn( when, 300 + 50*i, 0.7 );
         }
      }
      catch( SynthException e )
      { 
         System.out.println( "main trouble:"+e );
         e.printStackTrace();
      }
   }
}
