/*
 * Builds an FM note whose constructor arguments and both envelopes are drawn at random, using one
 * ADSR set from ADSRDataMaker.randomADSRDataMaker and one RandomEnvDataMaker set. The two data
 * makers are kept in fields so toString can report them after the base description.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.ADSRDataMaker;
import com.softsynth.jmsl.util.RandomEnvDataMaker;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;

public class ChowRandom extends FMSynthNote
{
	ADSRDataMaker adsr;	
	RandomEnvDataMaker env;
		
	public ChowRandom() throws SynthException
	{
		// Two integer draws from choose(1,11) and one real draw from choose(1.0,25.0) go to the FM
		// base.
		super( JMSLRandom.choose(1,11), JMSLRandom.choose(1,11), JMSLRandom.choose(1.0,25.0) );
		buildEnvelopes();
	}
	
	void buildEnvelopes() throws SynthException
	{
		adsr = ADSRDataMaker.randomADSRDataMaker();
		env = new RandomEnvDataMaker( JMSLRandom.choose(4.0,6.0), 10);
		
		setEnvelopes(adsr.getData(), env.getData() );
	}
	
	public String toString()
	{
		return super.toString() + adsr +"\n" + env +"\n";
	}
		
	public static void main(String[] args)
	{
	
		try 
		{
			// Randomizing before construction lets the constructor's draws differ between runs.
			JMSLRandom.randomize();

			SynthFrame f = new SynthFrame();
				f.setVisible(true);
				
			ChowRandom randomFM = new ChowRandom();
			System.out.println(randomFM+"");
			
			LineOut out = new LineOut();
			randomFM.output.connect(0, out.input, 0);
			randomFM.output.connect(0,  out.input, 1);//mono only for now
				
			randomFM.start();
			out.start();
			
			int when = Synth.getTickCount();
			int pitch = 200;
			for(int i=0;i<20;i++)
			{
				when += Synth.getTickRate() * 2.0;
				randomFM.noteOn(when , pitch, 0.7 );
				if(i%2==0)
					pitch *= 1.4;
				else
					pitch *= 0.8;
			
				// Each onset is twice the tick rate after the last, and noteOff lands 100 ticks
				// before the next noteOn. The cast binds to getTickRate before the doubling.
				randomFM.noteOff(when + (int)Synth.getTickRate()*2 - 100);
			}
			
			
		}catch(SynthException e){System.out.println("trouble:"+e);}
	}

}
