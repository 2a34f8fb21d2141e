/*
 * Builds an FM bell note with 5.0 and 7.0 given to the FM base, whose two envelopes share one
 * exponential-decay data set. main opens a sound-test window for it.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jmsl.util.EnvelopeDataMaker;
import com.softsynth.jmsl.util.ExponentialDecayInterpolator;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.view11x.SoundTester;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ChowningBell extends FMSynthNote
{
	double steepness;

	public ChowningBell(double envSteepness, double index) throws SynthException
	{
		super(5.0,7.0,index);
		// steepness is stored before buildEnvelopes runs, since that method reads it.
		steepness = envSteepness;
		buildEnvelopes();
	}
	
	void buildEnvelopes() throws SynthException
	{
		double amp = 1.0;
		double dur = 15.0;
		int steps = 60;
		
		// A decay spanning dur 15 between amp 1.0 and 0.0, shaped by steepness, is sampled in 60
		// steps, and the same data drives both envelopes.
		ExponentialDecayInterpolator exp = new ExponentialDecayInterpolator(0.0,amp,dur,0.0);
		exp.setSteepness(steepness);
		
		EnvelopeDataMaker envDataMaker = new EnvelopeDataMaker(dur,steps,exp);	
		setEnvelopes(envDataMaker.getData(), envDataMaker.getData() );
		
	}
	
	/**
		For testing
	*/
	public static void main(String[] args)
	{
		// The engine starts before the units are built; closing the window stops it and exits.
		Synth.startEngine(0);
	
		SynthObject.enableTracking(true);
		
		LineOut out = new LineOut();
	
		ChowningBell synthNote = new ChowningBell(8.0,2.0);

		synthNote.output.connect(0,out.input,0);
		synthNote.output.connect(0,out.input,1);
		
		out.start();
		
		SoundTester soundTesterPanel = new SoundTester(synthNote);
		Frame f = new Frame("Test sound");
		f.addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e) 
				{
					Synth.stopEngine();
					System.exit(0);
				} 
			} 
		);
		f.add(soundTesterPanel);
		f.pack();
		f.setVisible(true);
		
	}
	
}
