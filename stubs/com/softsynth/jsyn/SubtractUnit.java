/* Plain stand-in for the JSyn library (old API): subtracts inputB from inputA; a unit that computes nothing. */
package com.softsynth.jsyn;

public class SubtractUnit extends SynthSound {
	public SynthInput inputA = new SynthInput(), inputB = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public SubtractUnit(SynthContext c) {
	}
}
