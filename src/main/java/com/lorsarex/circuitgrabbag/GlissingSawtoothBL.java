/*
 * Band-limited sawtooth whose frequency input passes through a LinearLag. A value written to the
 * frequency port glides there over freqSweepDur seconds instead of jumping.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.LinearLag;
import com.softsynth.jsyn.SawtoothOscillatorBL;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthVariable;

/** Band limited sawtooth oscillator with a LinearLag (glide) on the pitch
*/
public class GlissingSawtoothBL extends SynthNote
{
	SawtoothOscillatorBL sawOscBl;
	LinearLag linLag;
	/** frequency lag time */
	public SynthVariable freqSweepDur;
	/** frequency */
	public SynthVariable freq;
	public GlissingSawtoothBL ()
	{
		this( Synth.getSharedContext() );
	}
	public GlissingSawtoothBL ( SynthContext synthContext )
	{
		super( synthContext );
		add( sawOscBl = new SawtoothOscillatorBL( synthContext ) );
		add( linLag = new LinearLag( synthContext ) );
		this.addPort( output        = sawOscBl.output,    "output" );
		this.addPort( amplitude     = sawOscBl.amplitude, "amplitude" );
		// setup takes minimum, default and maximum, here 0 to 1 with a default of 0.1.
		amplitude.setup( 0.0, 0.1, 1.0 );
		//connect LinearLag to SawToothBL
		linLag.output.connect(sawOscBl.frequency);
		//frequency-connect to LinearLag
		this.addPort( freq          = linLag.input,       "frequency" );
		freq.setup( 0.0, 440.0, 1000.0 );
		//freqSweepDur to LinearLag
		this.addPort( freqSweepDur  = linLag.time,        "freqSweepDur" );
		freqSweepDur.setup(0.0,1.5122374223496893, 100);
	}
	/**
	 * Only stage 0 is handled: it restarts the note at the given tick. Any other stage falls
	 * through with no effect.
	 */
	public void setStage( int time, int stage )
	{
		switch( stage )
		{
			case 0:
				stop( time );
				start( time );
			break;
		}
	}
}
