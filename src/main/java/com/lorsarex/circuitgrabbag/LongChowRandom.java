/*
 * Extends the panning parent with random envelopes for carAmpEnvData, modAmpEnvData and pan, all
 * spread over one duration in seconds given at construction. noteOn lets the parent start the note
 * and then restarts the pan envelope from its first frame at the same tick. The main demo plays
 * twenty notes seven seconds apart.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.RandomEnvDataMaker;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;

	public class LongChowRandom extends PanningChowRandom 
{
	double envelopeDuration;
	
	public LongChowRandom( double dur ) throws SynthException
	{
		envelopeDuration = dur;
		buildEnvelopes();
	}

	@Override
	void buildEnvelopes() throws SynthException
	{
 		RandomEnvDataMaker env1 = new RandomEnvDataMaker( envelopeDuration, JMSLRandom.choose(2,10), true, false, false );
 		RandomEnvDataMaker env2 = new RandomEnvDataMaker( envelopeDuration, JMSLRandom.choose(2,10), true, false, false );
 		RandomEnvDataMaker env3 = new RandomEnvDataMaker( envelopeDuration, JMSLRandom.choose(2,10), false, false, false );
 		double [] paneroo = env3.getData();
 		// Rescale each pan value from 0..1 to -1..1
 		for( int i=0; i<(paneroo.length/2); i++ )
 		{
 			// Only the odd indices of the duration/value pairs are values, so 0.75 becomes 0.5.
 			paneroo[(i*2)+1] = (2.0 * paneroo [(i*2)+1]) - 1.0;
 		}
 		carAmpEnvData = new SynthEnvelope ( env1.getData() );
 		modAmpEnvData = new SynthEnvelope ( env2.getData() );
 		setPanEnvelope ( paneroo );
	}
	
	@Override
	public void noteOn( int time, double frq, double ampl )
	{
		try
		{
			super.noteOn( time, frq, ampl );
 			// Clearing first drops any pan frames left over from the previous note, so the new
 			// sweep starts at this note's time rather than after the old one ends.
 			panEnvelopePlayer.envelopePort.clear( time );
 			panEnvelopePlayer.envelopePort.queue( time, panEnvData, 0, panEnvData.getNumFrames() );
		} catch ( SynthException se )
		{
			// Errors are printed and swallowed, so callers of noteOn never see a SynthException.
			System.out.println( "LongChowRandom noteOn() error: " + se );
		}
	}
	
	public static void main(String[] args)
	{
 		try
 		{
 			JMSLRandom.randomize();
			SynthFrame f = new SynthFrame();
			f.setVisible(true);
 			LongChowRandom randomFM = new LongChowRandom(7.0);			
			LineOut out = new LineOut();
 			randomFM.output.connect(0, out.input, 0);
 			randomFM.output.connect(1, out.input, 1);
 			randomFM.start();
			out.start();
			
			int when = Synth.getTickCount();
			int pitch = 200;
			for( int i=0; i<20; i++ )
			{
				// Notes start seven seconds apart, which matches the 7-second envelope length
				// given to the constructor.
				when += (7.0 * Synth.getTickRate());
				randomFM.noteOn ( when, pitch, 0.7 );
				// Pitch is an int, so compound multiplication truncates it: 200, 280, 224, 313,
				// 250 and so on, alternately up and down.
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
