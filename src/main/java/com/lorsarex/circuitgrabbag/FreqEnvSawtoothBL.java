package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.SawtoothOscillatorBL;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthNote;

public class FreqEnvSawtoothBL extends SynthNote
{
	 SawtoothOscillatorBL sawOscBl;
	 EnvelopePlayer envPlay;
	 SynthEnvelope envelope;
	 
	 public FreqEnvSawtoothBL()
	 {
	 	this( Synth.getSharedContext() );
	 }

	 public FreqEnvSawtoothBL( SynthContext synthContext )
 	 {
 	 	super( synthContext );
 	 	add( sawOscBl = new SawtoothOscillatorBL( synthContext ));
 	 	add( envPlay = new EnvelopePlayer( synthContext ) );
 	 	// Field initializers run before this body, so envelopeData is filled here even though it
 	 	// is declared below.
 	 	envelope = new SynthEnvelope( synthContext, envelopeData );
 	 	envelopeData = null; // reclaim the array
 	 	// With no loops, the envelope plays its two frames once and holds the final 880 Hz.
 	 	envelope.setSustainLoop( -1, -1 ); // no sustain loop
	 	envelope.setReleaseLoop( -1, -1 );
 	 	// expose the output and amplitude ports
 	 	addPort( output = sawOscBl.output,"output");
  		addPort( amplitude = sawOscBl.amplitude,"amplitude");
 	 	// Amplitude defaults to 0, so the note is silent until it is set.
 	 	amplitude.setup(0.0, 0.0, 1.0); // low, default, high
 	 	
 	 	// Connect the EnvelopePlayer output to control the sawtooth frequency.
 	 	envPlay.output.connect( sawOscBl.frequency );
 	 }

 	/** This should be called when our note changes state.
 	 *  This schedules an event that effects the behavior.
 	 *  Stage 0 restarts the note with the frequency envelope,
 	 *  stage 1 releases the envelope.
 	 */
 	public void setStage( int time, int stage )
 	{
 		switch( stage )
 		{
 			case 0:
 				// Stopping, clearing and requeueing at one tick restarts the envelope from its
 				// first frame.
 				stop( time );
 				// Load and start envelope at event time.
 				envPlay.envelopePort.clear( time );
 				envPlay.envelopePort.queueOn( time, envelope );
 				start( time );
 				break;
 			case 1:
 				// release the envelope at event time
 				envPlay.envelopePort.queueOff( time, envelope );
 				break;
 			// Stages other than 0 and 1 are ignored.
 			default:
 				break;
 		}
 	 }
	 
	/**
	 * Reaches 440 Hz after 1 ms, then glides to 880 Hz over one second.
	 */
	double[] envelopeData = // duration, frequency pairs
	{
		0.001, 440.0,
		1.0, 880.0
	};
}
