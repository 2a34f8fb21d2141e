/*
 * Builds a panning Chebyshev note whose amplitude, oscillator-amplitude and pan envelopes are
 * random shapes stretched over one fixed length in seconds. Each constructor passes the harmonics
 * or polynomial to the parent, stores the length, and then calls buildEnvelopes. The main demo
 * plays two such notes on separate line outputs, staggered by half a second.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jmsl.util.RandomEnvDataMaker;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;

public class LongChebyshevSynthNote extends PanningChebyshevSynthNote
 {
 	double envelopeDuration;
 	
 	public LongChebyshevSynthNote (double seconds, double [] harmonics)
 		throws SynthException
 	{
 		super(harmonics);
 		// This must be assigned before buildEnvelopes, which reads it to size every envelope.
 		envelopeDuration = seconds;
 		buildEnvelopes();
 	}

 	/** Construct chebyshev using coefficients from the supplied polynomial. 
 	 */
 	public LongChebyshevSynthNote( double seconds, Polynomial poly ) throws SynthException
 	{
 		super(poly);
 		envelopeDuration = seconds;
 		buildEnvelopes();
 	}

 	@Override
 	public void buildEnvelopes() throws SynthException
 	{
 		// Each envelope spans envelopeDuration seconds and gets a random point count from
 		// JMSLRandom.choose.
 		RandomEnvDataMaker env1 = new RandomEnvDataMaker( envelopeDuration, JMSLRandom.choose(4,10), true, false, false );
 		RandomEnvDataMaker env2 = new RandomEnvDataMaker( envelopeDuration, JMSLRandom.choose(4,10), true, false, false );
 		RandomEnvDataMaker env3 = new RandomEnvDataMaker( envelopeDuration, JMSLRandom.choose(2,10), false, false, false );
 		double [] paneroo = env3.getData();
 		// Rescale each pan value from 0..1 to -1..1
 		for( int i=0; i<(paneroo.length/2); i++ )
 		{
 			// The data is a list of duration/value pairs, so only the odd indices hold values. For
 			// example, 0.25 becomes 2*0.25-1 = -0.5, and 0 and 1 become the ends -1 and 1.
 			paneroo[(i*2)+1] = (2.0 * paneroo [(i*2)+1]) - 1.0;
 		}
 		setAmpEnvelope ( env1.getData() );
 		setOscAmpEnvelope (env2.getData() );
 		setPanEnvelope ( paneroo );
	 }

 	void buildBoringEnvelopes() throws SynthException
 	{
 		// These are fixed shapes instead of random ones. Amplitude rises to 1 in 0.1 s and then
 		// falls to 0 over envelopeDuration, while pan moves from -1 to 1 across the same span.
 		double [] env = new double [] {
 			0.1, 1, envelopeDuration, 0 };
 		double [] paneroo = new double []
 			{ 0.01, -1, envelopeDuration, 1 };
 		setAmpEnvelope ( env );
 		setOscAmpEnvelope ( env );
 		setPanEnvelope ( paneroo );
 	}

	public static void main(String[] args)
	{
 		try
 		{
			SynthFrame f = new SynthFrame();
			f.setVisible(true);
 			JMSLRandom.randomize();
 			
 			double [] harmAmps = { 0.15, 0.25, 0.25 };
 			double [] harmAmps2 = { 0.15, 0.25, 0.25, 0.45 };
 			
 			double duration = 2;

 			LongChebyshevSynthNote cheb = new LongChebyshevSynthNote( duration, harmAmps );
			LineOut out = new LineOut();
 			cheb.output.connect(0, out.input, 0);
 			cheb.output.connect(1, out.input, 1);
 			cheb.start();
			out.start();
			
 			LongChebyshevSynthNote cheb2 = new LongChebyshevSynthNote( duration, harmAmps2 );
			LineOut out2 = new LineOut();
 			cheb2.output.connect(0, out2.input, 0);
 			cheb2.output.connect(1, out2.input, 1);
 			cheb2.start();
			out2.start();

 			int when = Synth.getTickCount();
 			for( int i=0; i<5; i++ )
 			{
 				// Compound assignment truncates the tick count to int. With duration 2, the first
 				// notes land two seconds from now at 150 and 175 Hz, and the last land at ten
 				// seconds at 350 and 375 Hz.
 				when += (duration * Synth.getTickRate());
 				cheb.noteOn ( when, 150.0 + (50*i), 1.0 );
 				cheb2.noteOn ( when + (int)(Synth.getTickRate()/2.0), 175.0 + (50*i), 1.0 );
 			}
             
        }
        catch( SynthException e )
        {
            System.out.println( "main trouble:" + e );
        }
	}
	
}
