/* Plain stand-in for the JMSL music framework: a sample instrument that plays the sample of the nearest pitch,
 * at the rate that moves it to the row's pitch. */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jsyn.SampleReader_16V1;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthSample;

public class TransposingSamplePlayingInstrument extends SimpleSamplePlayingInstrument {
	/** Voice: a variable rate reader; its frequency port is the rate in frames/s. */
	public static class Voice extends SynthNote {
		public Voice() {
			SampleReader_16V1 r = new SampleReader_16V1();
			add(r);
			addPort(r.samplePort, "samplePort");
			addPort(frequency = r.rate, "rate");
			addPort(amplitude = r.amplitude, "amplitude");
			addPort(output = r.output, "output");
		}
	}

	public TransposingSamplePlayingInstrument() {
	}

	public TransposingSamplePlayingInstrument(String sampleDirectory) {
		super(sampleDirectory);
	}

	Class voiceClass() { return Voice.class; }

	/** The loaded pitch nearest to pitch (the lower one on a tie), or null if none. */
	Integer nearest(double pitch) {
		Integer lo = (Integer)samples.floorKey((int)Math.floor(pitch)), hi = (Integer)samples.ceilingKey((int)Math.ceil(pitch));
		return lo == null ? hi : hi == null || pitch - lo <= hi - pitch ? lo : hi;
	}

	public double play(double playTime, double timeStretch, double[] dar) {
		Integer p = nearest(dar[1]);
		if (p != null && dar[2] != 0) {
			SynthSample s = getSynthSample(p);
			double rate = s.getSampleRate() * Math.pow(2, (dar[1] - p) / 12);
			play(playTime, dar[3] * timeStretch, s, rate, dar[2]);
		}
		return playTime + dar[0] * timeStretch;
	}

	/** Plays the whole sample once, holding the voice for the longer of the sample and hold. */
	void play(double playTime, double hold, SynthSample s, double rate, double amp) {
		double len = Math.max(s.getNumFrames() / rate, hold);
		queue((int)JMSL.clock.timeToNative(playTime), (int)JMSL.clock.timeToNative(playTime + len), s, 0, s.getNumFrames(), rate, amp);
	}
}
