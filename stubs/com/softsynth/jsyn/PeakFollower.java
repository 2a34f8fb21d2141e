/* Plain stand-in for the JSyn library (old API): peak follower; a unit that computes nothing. */
package com.softsynth.jsyn;

public class PeakFollower extends SynthSound {
	public SynthInput input = new SynthInput(), current = new SynthInput();
	public SynthVariable halfLife = new SynthVariable();
	public SynthOutput output = new SynthOutput();

	public PeakFollower() {
	}

	public PeakFollower(SynthContext c) {
	}
}
