/* Plain stand-in for the JSyn library (old API): stereo panner (output part 0 left, 1 right); a unit that computes nothing. */
package com.softsynth.jsyn;

public class PanUnit extends SynthSound {
	public SynthInput input = new SynthInput(), pan = new SynthInput();
	public SynthOutput output = new SynthOutput(2);

	public PanUnit() {
	}

	public PanUnit(SynthContext c) {
	}
}
