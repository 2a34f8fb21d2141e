/*
 * Defines an FM brass note: the FM base is built with 1.0, 1.0 and the given index, then one ADSR
 * data set is loaded as both of its envelopes. main plays a short test melody.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.jsyn.SimpleSynthFrame;
import com.softsynth.jmsl.util.ADSRDataMaker;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;

public class ChowBrass extends FMSynthNote
{
	public ChowBrass(double index) throws SynthException
	{
		super(1.0,1.0, index);
		buildEnvelopes();
	}
	
	void buildEnvelopes() throws SynthException
	{
		ADSRDataMaker adsr = new ADSRDataMaker(0.05,0.05,0.4,0.1,0.5);	
		setEnvelopes(adsr.getData(), adsr.getData() );
		
	}
	
	public static void main(String[] args)
	{
	
		try 
		{
			SimpleSynthFrame f = new SimpleSynthFrame();
			f.setVisible(true);
			
			ChowBrass brass = new ChowBrass(3.0);
			
			LineOut out = new LineOut();
			brass.output.connect(0, out.input, 0);
			brass.output.connect(0, out.input, 1);//mono only for now
			brass.start();
			out.start();
			
			int when = Synth.getTickCount();
			int pitch = 200;
			for(int i=0;i<20;i++)
			{
				// Each onset is half the tick rate after the last, with the sum truncated back to
				// int. Pitch alternates ×1.4 and ×0.8 with int truncation: 200, 280, 224, 313.
				when += Synth.getTickRate()/2.0;
				brass.noteOn(when , pitch, 0.7 );
				if(i%2==0)
					pitch *= 1.4;
				else
					pitch *= 0.8;
			
			}
			
			
			
		}catch(SynthException e){System.out.println("trouble:"+e);}
	}

}
