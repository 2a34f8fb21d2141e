/* Plain stand-in for the JSyn library (old API): sine oscillator; a unit that computes nothing. */
package com.softsynth.jsyn;

public class SineOscillator extends SynthSound {
	public SynthInput frequency = new SynthInput(), amplitude = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public SineOscillator() {
	}

	public SineOscillator(SynthContext c) {
	}
}
