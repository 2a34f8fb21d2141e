/* Plain stand-in for the JSyn library (old API): white noise; a unit that computes nothing. */
package com.softsynth.jsyn;

public class WhiteNoise extends SynthSound {
	public SynthInput amplitude = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public WhiteNoise(SynthContext c) {
	}
}
