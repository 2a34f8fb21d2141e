/* Plain stand-in for the JSyn library (old API): variable delay line; a unit that computes nothing. */
package com.softsynth.jsyn;

public class InterpolatingDelayUnit extends SynthSound {
	public SynthInput input = new SynthInput(), delay = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public InterpolatingDelayUnit(double maxDelay) {
	}

	public InterpolatingDelayUnit(SynthContext c, double maxDelay) {
	}
}
