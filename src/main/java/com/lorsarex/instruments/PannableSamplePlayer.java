package com.lorsarex.instruments;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.jsyn.SimpleSamplePlayingInstrument;
import com.softsynth.jmsl.jsyn.circuits.FixedRateSampleReader;
import com.softsynth.jsyn.SynthSample;

/**
 Plays a whole sample per note on a stolen FixedRateSampleReader voice.
**/

public class PannableSamplePlayer extends SimpleSamplePlayingInstrument
{

	public double play(double playTime, double timeStretch, double[] dar) {
		double dur, hold;
		int note;
		double amp;
		int onTime, offTime;
		SynthSample sample;
		FixedRateSampleReader sampleBanger;
		
		dur = dar[0];

		// note defines which sample file to play
		// (this is true whether there are pitches 
		// associated with these files or not)
		note = (int) dar[1];

		amp = dar[2];
		hold = dar[3];
	
		onTime=(int)JMSL.clock.timeToNative(playTime);

		// With no sample for this pitch nothing sounds, but time still advances.
		if ((sample = getSynthSample(note)) != null)
		{
			int noteDuration=(int) (JMSL.clock.getNativeRate() * hold * timeStretch);
        	// Frame count is read as 44.1 kHz: 88200 frames become two seconds of native ticks.
        	int sampleDuration=(int) (sample.getNumFrames() / 44100.0 * JMSL.clock.getNativeRate());
        	
        	// The voice is held for the longer of the hold time and the whole sample.
        	offTime = onTime + Math.max(sampleDuration,noteDuration);

		   	if (amp !=0.0)	
			{
				// steal() hands back a voice even when all are busy.
				sampleBanger = (FixedRateSampleReader)allocator.steal(onTime, offTime);
               sampleBanger.start(onTime); 
               sampleBanger.amplitude.set(amp);

			   // Clearing first stops frames still queued from the voice's previous note from
			   // playing ahead of this one.
			   sampleBanger.samplePort.clear(onTime);
               sampleBanger.samplePort.queue(onTime,
                        sample,
                        0,sample.getNumFrames(),
                        16);
            }

		}

		// Advance time for next note.
		return playTime + dar[0] * timeStretch;
	} // play

} // PannableSamplePlayer
