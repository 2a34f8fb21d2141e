/*
 * Extends the ChebRing note with stereo placement. After the superclass builds its circuit, the
 * circuit's output feeds a PanUnit, whose two-channel output and pan input become the note's
 * ports. main plays four notes that alternate between hard left and hard right.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;

/**
 * StereoChebRing.java -- stereo version of ChebRingWaveShaper  -- one can move PanUnit in
 * front of amplitude input of the notes -- if you want... TBD
 */
public class StereoChebRing extends ChebRingSynthNote {

	public SynthInput pan;
	PanUnit panUnit;

	public StereoChebRing( double[] harmonics, double fcfmRatio ) throws SynthException {
		super( harmonics, fcfmRatio );
		buildPan();
	}

	public StereoChebRing( Polynomial chebyshev, double fcfmRatio ) throws SynthException {
		super(chebyshev, fcfmRatio );
		buildPan();
		
	}

	/**
	 * Runs after the superclass constructor, so circuit already exists.
	 */
	void buildPan()	{
		add( panUnit = new PanUnit() );
		
		// This relies on the superclass constructor having built circuit, which is why both
		// constructors call buildPan after super.
		circuit.output.connect( panUnit.input );
		
		// Reassigning output replaces the mono port with the panner's output; main sends parts 0
		// and 1 of it to the left and right channels.
		addPort(output = panUnit.output, "output");
		addPort(pan = panUnit.pan, "Pan (-1..1)");
	}
	
	public void noteOn( int time, double frq, double ampl ) {
		super.noteOn(time,frq,ampl);
	}

    public static void main( String[] args ) {
    	try 
    	{
	    	JMSLRandom.randomize();
			SynthFrame f = new SynthFrame();
			f.setVisible(true);
			double ratio = (double)JMSLRandom.choose(1,7)/((double)JMSLRandom.choose(1,7)+JMSLRandom.choose(0.2) );
			JMSL.out.println("ratio="+ratio);
			HarmPolyPool.init();
			double dur = 5.0;
			StereoChebRing cheb = new StereoChebRing( 
						HarmPolyPool.get( JMSLRandom.choose( HarmPolyPool.size() ) ), ratio );
			
			LineOut out = new LineOut();
			cheb.output.connect( 0, out.input, 0 );
			cheb.output.connect( 1, out.input, 1 );
			out.start();

			int when = Synth.getTickCount(), pitch = 200 ;
			for( int i = 0; i < 4; i++ )
			{
				// Each note starts dur+1 seconds after the previous start and ends dur seconds in,
				// leaving one second of silence between notes.
				when += (Synth.getTickRate() * (dur+1.0));  
				cheb.noteOn(when,pitch,1.0);
				cheb.noteOff(when+(int)(dur*Synth.getTickRate()));
				if ((i%2)==0) {
					// pitch is an int, so each product is truncated: the four notes play at 200,
					// 280, 224 and 313, and their pans are set to left, right, left and right at
					// their start ticks.
					pitch *= 1.4;  
					cheb.pan.set(when,-1);
					}
				else
					{ pitch *= 0.8;  cheb.pan.set(when,1); }
			}
			
		} catch (SynthException e) {
			System.out.println("trouble:" + e);
		}
		
	}

}
