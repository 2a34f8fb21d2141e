/* Plain stand-in for the JSyn library (old API): red noise; a unit that computes nothing. */
package com.softsynth.jsyn;

public class RedNoise extends SynthSound {
	public SynthInput frequency = new SynthInput(), amplitude = new SynthInput(), phase = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public RedNoise() {
	}

	public RedNoise(SynthContext c) {
	}
}
