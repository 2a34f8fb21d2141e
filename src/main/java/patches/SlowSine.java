package patches;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthNote;

/**
 * A sine oscillator whose amplitude rises slowly through an envelope, holds, and fades out on
 * release.
 */
public class SlowSine extends SynthNote
{
	SineOscillator sineOsc;
	EnvelopePlayer envPlay;
	SynthEnvelope envelope;

	public SlowSine()
	{
		this(Synth.getSharedContext());
	}

	public SlowSine(SynthContext synthContext)
	{
		super(synthContext);
		add( this.sineOsc = new SineOscillator(synthContext));
		add( this.envPlay = new EnvelopePlayer(synthContext));
		// Four seconds up to full level, held by the sustain loop on frame 1, then three seconds
		// down to silence.
		double[] envelopeData = { 4.0, 1.0, 0.1, 1.0, 3.0, 0.0 };
		this.envelope = new SynthEnvelope( synthContext, envelopeData );
		this.envelope.setSustainLoop( 1, 1 );
		this.envelope.setReleaseLoop( -1, -1 );

		addPort(frequency = this.sineOsc.frequency, "frequency" );
		frequency.setup(0.0, 440.0, 3000.0);
		addPort(amplitude = this.envPlay.amplitude, "amplitude" );
		amplitude.setup(0.0, 0.5, 1.0);
		addPort(output = this.sineOsc.output, "output");

		this.envPlay.rate.set(0, 1.0 );
		this.envPlay.output.connect(this.sineOsc.amplitude);
	}

	/**
	 * Stage 0 starts the slow attack, stage 1 the release.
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
