/* Plain stand-in for the JSyn library (old API): linear lag; a unit that computes nothing. */
package com.softsynth.jsyn;

public class LinearLag extends SynthSound {
	public SynthVariable input = new SynthVariable(), time = new SynthVariable();
	public SynthOutput output = new SynthOutput();

	public LinearLag() {
	}

	public LinearLag(SynthContext c) {
	}
}
