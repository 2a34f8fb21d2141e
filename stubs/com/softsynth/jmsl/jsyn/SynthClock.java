/* Plain stand-in for the JMSL music framework: the clock of the JSyn engine; native time is the JSyn tick. */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jmsl.MusicClock;
import com.softsynth.jsyn.Synth;

public class SynthClock implements MusicClock {
	double advance;

	public SynthClock() {
	}

	public double getTime() { return Synth.getTickCount() / (double)Synth.getTickRate(); }
	public double timeToNative(double t) { return t * Synth.getTickRate(); }
	public double getNativeRate() { return Synth.getTickRate(); }
	public void setAdvance(double s) { advance = s; }
	public double getAdvance() { return advance; }
}
