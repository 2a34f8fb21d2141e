/* Plain stand-in for the JSyn library (old API): adds inputA and inputB; a unit that computes nothing. */
package com.softsynth.jsyn;

public class AddUnit extends SynthSound {
	public SynthInput inputA = new SynthInput(), inputB = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public AddUnit() {
	}

	public AddUnit(SynthContext c) {
	}
}
