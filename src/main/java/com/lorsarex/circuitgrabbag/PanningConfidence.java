/*
 * Sends one audio input both to a pitch detector and to a stereo panner, and turns the detector's
 * confidence into the pan position. The control path multiplies confidence by 42, subtracts 1,
 * smooths the result with an exponential lag, and caps it at 1 with a minimum unit. setStage
 * restarts the whole circuit at stage 0.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.ExponentialLag;
import com.softsynth.jsyn.MinimumUnit;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.PitchDetector;
import com.softsynth.jsyn.SubtractUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthDistributor;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthOutput;

/**
 * Pans the audio input according to the clamped, smoothed pitch confidence.
 *
 * @see PitchDetector
 */
public class PanningConfidence extends SynthNote
{
   PitchDetector    pitchDet;
   PanUnit          pan;
   ExponentialLag   expLag;
   SubtractUnit     sub;
   MultiplyUnit     mult;
   MinimumUnit      min;
   
   SynthOutput  output;
   /** Audio input. */
   public SynthDistributor input;
   
   public PanningConfidence()
   {
      this( Synth.getSharedContext() );
   }
   
   public PanningConfidence(SynthContext synthContext)
   {
      super( synthContext );
      
      add( pitchDet = new PitchDetector( synthContext ) );
      add( pan = new PanUnit( synthContext ) );
      add( expLag = new ExponentialLag( synthContext ) );
      add( sub = new SubtractUnit( synthContext ) );
      add( mult = new MultiplyUnit( synthContext ) );
      add( min = new MinimumUnit( synthContext ) );      
    
        
      input = new SynthDistributor( this, "input" );

      // Worked values: confidence 0 gives pan -1, 0.03 gives 0.26, and anything above about 0.048
      // (2/42) reaches the cap of 1. Nothing clamps the low side.
      pitchDet.confidence.connect( mult.inputB );
      expLag.output.connect( min.inputB );
      // The 0.05 s half-life keeps the pan from following every jump in confidence, and because
      // the cap comes after the lag, the lagged value can never push the pan above 1.
      expLag.halfLife.set( 0.05 );
      sub.output.connect( expLag.input );      
      sub.inputB.set( 1.0 );
      mult.output.connect( sub.inputA );
      mult.inputA.set( 42.0 );
      min.output.connect( pan.pan );
      min.inputA.set( 1.0 );
      
      addPort( output = pan.output );
      
      input.connect( pitchDet.input );
      input.connect( pan.input );
      
   }
   
   public void setStage( int when, int stage )
   {
      switch( stage )
      {
         // Stop then start at the same tick restarts the units at when; other stage numbers do
         // nothing.
         case 0:
            stop(when);
            start(when);
            break;
      }
   }
}
