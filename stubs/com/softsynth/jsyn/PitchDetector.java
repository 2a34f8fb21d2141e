/* Plain stand-in for the JSyn library (old API): pitch detector; a unit that computes nothing. */
package com.softsynth.jsyn;

public class PitchDetector extends SynthSound {
	public SynthInput input = new SynthInput();
	public SynthOutput period = new SynthOutput(), confidence = new SynthOutput();

	public PitchDetector() {
	}

	public PitchDetector(SynthContext c) {
	}
}
