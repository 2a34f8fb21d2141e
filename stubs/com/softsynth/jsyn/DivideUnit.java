/* Plain stand-in for the JSyn library (old API): divides inputA by inputB; a unit that computes nothing. */
package com.softsynth.jsyn;

public class DivideUnit extends SynthSound {
	public SynthInput inputA = new SynthInput(), inputB = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public DivideUnit(SynthContext c) {
	}
}
