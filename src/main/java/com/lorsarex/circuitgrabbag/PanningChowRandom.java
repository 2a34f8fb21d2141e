/*
 * Adds an envelope-driven pan to the randomized FM glide note inherited from StereoChowRandom. The
 * constructor wires an envelope player into the inherited pan unit and sets a default sweep, and
 * each noteOn restarts that sweep at the note's start time. The test main plays twenty notes seven
 * seconds apart with a zigzag pitch.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;

/**
 * Randomized FM glide note from StereoChowRandom, panned through an envelope.
 */
public class PanningChowRandom extends StereoChowRandom
{
   SynthEnvelope panEnvData;
   EnvelopePlayer panEnvelopePlayer;

   public PanningChowRandom() throws SynthException
   {
      add( panEnvelopePlayer = new EnvelopePlayer() );
      panEnvelopePlayer.output.connect( panUnit.pan );
      
      // Reaches -1 in 0.1 s, then moves to +1 over 1 s.
      double [] defaultPan = { 0.1, -1.0, 1.0, 1.0 };
      setPanEnvelope( defaultPan );
   }
   
   public void setPanEnvelope( double [] data ) throws SynthException 
   {
      panEnvData = new SynthEnvelope( data );
   }
   
   
   public void noteOn( int time, double frq, double ampl )
   {
      try
      {
         super.noteOn( time, frq, ampl );
         // Clears first so that frames left from an earlier note do not delay this sweep.
         panEnvelopePlayer.envelopePort.clear(time);
         panEnvelopePlayer.envelopePort.queue( time, panEnvData, 0, panEnvData.getNumFrames());
       }
      catch( SynthException se )
      {
         // Errors are printed, not rethrown, so one failed note leaves the rest of the schedule
         // running.
         System.out.println("PanningChowRandom noteOn() error: "+ se );
      }
   }
   
   
   /** Test method. 
    */
   public static void main( String args[] )
   {
      try
      { 
         JMSLRandom.randomize();
         SynthFrame f = new SynthFrame();
         f.setVisible(true);
         PanningChowRandom randomFM = new PanningChowRandom();
         LineOut out = new LineOut();
         randomFM.output.connect( 0, out.input, 0 );
         randomFM.output.connect( 1, out.input, 1 );
         randomFM.start();
         out.start();
         
         int when = Synth.getTickCount();
         int pitch = 200;
         for( int i=0; i<20; i++ )
         {
            when = when + (int)(7 * Synth.getTickRate());
            randomFM.noteOn( when, pitch, 0.7 );
            // Even steps multiply the pitch by 1.4 and odd steps by 0.8, truncated to int: 200,
            // 280, 224, 313, 250. Each pair of steps therefore nets about x1.12.
            if( i%2 == 0 )
            {
               pitch = (int)( (double)pitch * 1.4 );
            }
            else
            {
               pitch = (int)( (double)pitch * 0.8 );
            }
         }
      }
      catch( SynthException e )
      { 
         System.out.println( "trouble:"+e );
      }
   }
}
