/* Plain stand-in for the JSyn library (old API): exponential lag; a unit that computes nothing. */
package com.softsynth.jsyn;

public class ExponentialLag extends SynthSound {
	public SynthInput input = new SynthInput(), current = new SynthInput();
	public SynthVariable halfLife = new SynthVariable();
	public SynthOutput output = new SynthOutput();

	public ExponentialLag() {
	}

	public ExponentialLag(SynthContext c) {
	}
}
