/* Plain stand-in for the JSyn library (old API): multiplies inputA by inputB; a unit that computes nothing. */
package com.softsynth.jsyn;

public class MultiplyUnit extends SynthSound {
	public SynthInput inputA = new SynthInput(), inputB = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public MultiplyUnit() {
	}

	public MultiplyUnit(SynthContext c) {
	}
}
