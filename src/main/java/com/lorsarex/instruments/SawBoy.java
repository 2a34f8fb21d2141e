/*
 * Builds a single synth note in which an envelope player drives the amplitude of a band-limited
 * square oscillator. It exposes frequency, amplitude and output ports for a note player to
 * control.
 */
package com.lorsarex.instruments;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.SquareOscillatorBL;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthNote;

class SawBoy extends SynthNote
{
	SquareOscillatorBL sqrOscBl;
	EnvelopePlayer envPlay;
	SynthEnvelope envelope;
	
	public SawBoy()
	{
		this(Synth.getSharedContext());
	}
	
	public SawBoy(SynthContext synthContext)
	{
		super(synthContext);
		// Synthesis Modules
		add( this.sqrOscBl = new SquareOscillatorBL(synthContext));
		add( this.envPlay = new EnvelopePlayer(synthContext));
		// ------------------
		double[] envelopeData = { 0.1, 1.0, 0.2, 0.8, 0.5, 0.0 };
		this.envelope = new SynthEnvelope( synthContext, envelopeData );
		envelopeData = null;
		// The sustain loop on frame 2 holds the envelope there until queueOff; there is no release
		// loop.
		this.envelope.setSustainLoop( 2, 2 );
		this.envelope.setReleaseLoop( -1, -1 );
		
		// Expose Ports
		addPort(frequency = this.sqrOscBl.frequency, "frequency" );
		frequency.setup(0.0, 130.8131584, 3000.0);
		// The exposed amplitude scales the envelope player's output, which in turn sets the
		// oscillator's amplitude.
		addPort(amplitude = this.envPlay.amplitude, "amplitude" );
		amplitude.setup(0.0, 0.5, 1.0);
		addPort(output = this.sqrOscBl.output, "output");
		
		// Connect All Modules
		this.sqrOscBl.phase.set(0, -0.07961475849151611 );
		this.envPlay.rate.set(0, 1.0 );
		this.envPlay.output.connect(this.sqrOscBl.amplitude);
	}
	/**
	 * Stage 0 clears any queued envelope frames before queuing the envelope, so a retrigger starts
	 * from the beginning, and then starts the note. Stage 1 releases the envelope, and other
	 * stages do nothing.
	 */
	public void setStage(int time, int stage)
	{
		switch( stage )
		{
			case 0:
				this.envPlay.envelopePort.clear(time);
				this.envPlay.envelopePort.queueOn(time, this.envelope);
				this.start(time);
			break;
			case 1:
				this.envPlay.envelopePort.queueOff(time, this.envelope);
			break;
		}
	}
}
