/*
 * Tracks the level of an input signal: its peak envelope is smoothed by an exponential lag and
 * then scaled by the amplitude port to give the output. The constructor chains PeakFollower into
 * ExponentialLag into MultiplyUnit. It exposes the follower's half-life as tracktightness and the
 * lag's half-life as peakdamping. setStage starts the note.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.ExponentialLag;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.PeakFollower;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthVariable;

public class AmplitudeFollower extends SynthNote {
	PeakFollower peakFlwr;
	public SynthInput input;
	ExponentialLag expLag;
	public SynthVariable tracktightness;
	public SynthVariable peakdamping;
	MultiplyUnit mult;
	
    public AmplitudeFollower()
	{
		this( Synth.getSharedContext() );
	}

	public AmplitudeFollower( SynthContext synthContext )
	{
		super( synthContext );
		add(peakFlwr = new PeakFollower(synthContext));
		add(expLag = new ExponentialLag(synthContext));
		add(mult = new MultiplyUnit(synthContext));
			
		addPort( output = mult.output, "output" );
		//connections:
		peakFlwr.current.set(0, 0.010209433734416962);
		peakFlwr.output.connect(expLag.input);
		addPort( input = peakFlwr.input, "input" );
		input.setup(0.0, 0.0002136295661330223, 1.0);
		expLag.current.set(0, 0.015499196946620941);
		expLag.output.connect(mult.inputB);
		addPort( amplitude = mult.inputA, "amplitude" );
		amplitude.setup(0.0, 1.0, 1.0);
		addPort( tracktightness = peakFlwr.halfLife, "tracktightness" );
		tracktightness.setup(0.0, 0.001, 1.0);
		addPort( peakdamping = expLag.halfLife, "peakdamping" );
		peakdamping.setup(0.0, 0.1, 1.0);
	}
	

	/**
	 * Only stage 0 does anything, starting the note at the given tick; every other stage number is
	 * ignored, so nothing here ever stops it.
	 */
	public void setStage( int time, int stage )
	{
		switch(stage)
		{
		
		  case 0:
			start(time);
			break;
		}
	}

}
