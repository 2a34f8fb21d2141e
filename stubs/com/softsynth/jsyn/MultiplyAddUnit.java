/* Plain stand-in for the JSyn library (old API): inputA * inputB + inputC; a unit that computes nothing. */
package com.softsynth.jsyn;

public class MultiplyAddUnit extends SynthSound {
	public SynthInput inputA = new SynthInput(), inputB = new SynthInput(), inputC = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public MultiplyAddUnit() {
	}

	public MultiplyAddUnit(SynthContext c) {
	}
}
