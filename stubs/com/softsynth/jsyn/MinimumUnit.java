/* Plain stand-in for the JSyn library (old API): the smaller of inputA and inputB; a unit that computes nothing. */
package com.softsynth.jsyn;

public class MinimumUnit extends SynthSound {
	public SynthInput inputA = new SynthInput(), inputB = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public MinimumUnit(SynthContext c) {
	}
}
