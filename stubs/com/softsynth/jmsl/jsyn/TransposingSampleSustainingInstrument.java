/* Plain stand-in for the JMSL music framework: a transposing sample instrument that plays the attack, holds the
 * sustain loop (the whole sample if it has none) for the hold time, then plays the release. The queue keeps no
 * timeline (its clear is immediate), so the loop is not cleared at note off: the voice is held until the release ends. */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jsyn.SynthSample;
import com.softsynth.jsyn.SynthSampleQueue;

public class TransposingSampleSustainingInstrument extends TransposingSamplePlayingInstrument {
	public TransposingSampleSustainingInstrument() {
	}

	public TransposingSampleSustainingInstrument(String sampleDirectory) {
		super(sampleDirectory);
	}

	void play(double playTime, double hold, SynthSample s, double rate, double amp) {
		int n = s.getNumFrames(), b = s.getSustainBegin() < 0 ? 0 : s.getSustainBegin(), e = s.getSustainBegin() < 0 ? n : s.getSustainEnd();
		int on = (int)JMSL.clock.timeToNative(playTime), off = (int)JMSL.clock.timeToNative(playTime + hold);
		SynthSampleQueue q = queue(on, (int)JMSL.clock.timeToNative(playTime + hold + (n - e) / rate), s, 0, b, rate, amp);
		q.queueLoop(on, s, b, e - b);
		if (e < n) q.queue(off, s, e, n - e);
	}
}
