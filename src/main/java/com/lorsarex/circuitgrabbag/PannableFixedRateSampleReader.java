package com.lorsarex.circuitgrabbag;

import com.softsynth.jmsl.jsyn.circuits.FixedRateSampleReaderMono;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;

/**
 * Mono fixed-rate sample reader with a pan control and a short amplitude ramp on start and stop.
 */
public class PannableFixedRateSampleReader extends FixedRateSampleReaderMono
{
	PanUnit panUnit;
	
	protected SynthEnvelope ampEnv;
	public EnvelopePlayer ampEnvPlayer;
	public SynthInput pan;

	public final static double ENVELOPE_DURATION = 0.007d;	// Seconds
	
	public PannableFixedRateSampleReader()
	{
		// Frame 0 rises to 1 over 7 ms and frame 1 falls to 0 over 7 ms.
		double [] ampEnvData = new double [] { ENVELOPE_DURATION, 1, ENVELOPE_DURATION, 0 };
		ampEnv = new SynthEnvelope( ampEnvData );
		
		add( panUnit = new PanUnit() );
		add( ampEnvPlayer = new EnvelopePlayer() );
		
		addPort( pan = panUnit.pan );
		addPort( output = panUnit.output );
		addPort( amplitude = ampEnvPlayer.amplitude );
		// Starts at 0 so nothing sounds before the ramp.
		amplitude.set(0.0);
		
		// The envelope output gates the reader. The amplitude port scales the envelope.
		ampEnvPlayer.output.connect(sampleReader.amplitude);
		sampleReader.output.connect( panUnit.input );
	}
	
    /** Ramp amplitude up on start and down on stop for a smooth start/stop.
     * @see com.softsynth.jsyn.SynthNote#setStage(int,int)
     */
    public void setStage(int time, int stage)
    {
        switch(stage)
        {
            case 0:
                start(time);
	            // Queue only frame 0: ramp up, then hold at 1.
	            ampEnvPlayer.envelopePort.queue( time, ampEnv, 0, 1 );
	            break;
            case 1:
				// Drop any unfinished ramp-up so frame 1 fades to 0 from the current level within
				// 7 ms.
				ampEnvPlayer.envelopePort.clear(time);
	            ampEnvPlayer.envelopePort.queue( time, ampEnv, 1, 1 );
	            break;
         }
    }
}
