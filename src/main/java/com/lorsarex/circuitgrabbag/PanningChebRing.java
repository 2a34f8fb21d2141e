/*
 * Adds an envelope-driven pan to the parent's stereo ring circuit, with an extra envelope player
 * feeding the parent's panUnit.pan. Both constructors install a default sweep, and
 * setPanEnvelopeData can replace it. noteOn lets the parent start the note and then restarts the
 * pan sweep at the same tick.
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

public class PanningChebRing extends StereoChebRing
{
	
 	SynthEnvelope panEnvelope;
 	EnvelopePlayer panEnvelopePlayer;

 	public PanningChebRing (double [] harmonics, double fcfmRatio)
 		throws SynthException
 	{
 		super(harmonics, fcfmRatio);
            add( panEnvelopePlayer = new EnvelopePlayer() );
            panEnvelopePlayer.output.connect( panUnit.pan );
            // As duration/level pairs, this reaches -1 in 0.1 s and then moves to 1 over one
            // second.
            double [] defaultPan = new double [] {0.1, -1, 1, 1 };
            setPanEnvelopeData( defaultPan );
 	}

 	/** Construct chebyshev using coefficients from the supplied polynomial. 
 	 */
 	public PanningChebRing( Polynomial chebyshev, double fcfmRatio ) throws SynthException
 	{
 		super(chebyshev, fcfmRatio);
            add( panEnvelopePlayer = new EnvelopePlayer() );
            panEnvelopePlayer.output.connect( panUnit.pan );
            double [] defaultPan = new double [] {0.1, -1, 1, 1 };
            setPanEnvelopeData( defaultPan );
 	}

 	public void setPanEnvelopeData( double [] data ) throws SynthException
 	{
 		// This only builds the envelope. The player picks it up on the next noteOn, not on a note
 		// already playing.
 		panEnvelope = new SynthEnvelope( data );
 	}

	@Override
	public void noteOn( int time, double frq, double ampl )
	{
		try
		{
			super.noteOn( time, frq, ampl );
 			// Clearing drops pan frames left from the previous note, so this sweep begins at the
 			// note's own time.
 			panEnvelopePlayer.envelopePort.clear( time );
 			panEnvelopePlayer.envelopePort.queue( time, panEnvelope, 0, panEnvelope.getNumFrames() );
		} catch ( SynthException se )
		{
			System.out.println( "PanningChebRing noteOn() error: " + se );
		}
	}

	public static void main(String[] args)
	{
 		try
 		{
 			JMSLRandom.randomize();
			SynthFrame f = new SynthFrame();
			f.setVisible(true);

 			// The ratio comes from two random integers plus a random offset of up to 0.2 in the
 			// denominator. For example, 3, 2 and 0.1 give 3 / 2.1 ≈ 1.43.
 			double ratio = JMSLRandom.choose(1,7) / (JMSLRandom.choose(1,7) + JMSLRandom.choose(0.2) );
 			JMSL.out.println( "ratio=" + ratio );
 			HarmPolyPool.init();
 			PanningChebRing cheb = new PanningChebRing( HarmPolyPool.get(JMSLRandom.choose( HarmPolyPool.size() ) ), ratio );

			LineOut out = new LineOut();
 			cheb.output.connect(0, out.input, 0);
 			cheb.output.connect(1, out.input, 1);
			out.start();
			
 			double dur = 5.0;
 			int when = Synth.getTickCount();
			int pitch = 200;
			for( int i=0; i<4; i++ )
			{
				// Notes start six seconds apart and are released after five, which leaves a
				// one-second gap. The int pitch plays 200, 280, 224 and 313.
				when += (Synth.getTickRate() * (dur+1.0));
				cheb.noteOn ( when, pitch, 1.0 );
				cheb.noteOff ( when + (int)(dur*Synth.getTickRate()) );
				if ( (i%2) == 0 )
					pitch *= 1.4;
				else
					pitch *= 0.8;
			}
            
        }
        catch( SynthException e )
        {
            System.out.println( "trouble:" + e );
        }
	}


}
