/* Plain stand-in for the JSyn library (old API): one-zero filter; a unit that computes nothing. */
package com.softsynth.jsyn;

public class Filter_1o1z extends SynthSound {
	public SynthInput input = new SynthInput(), A0 = new SynthInput(), A1 = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public Filter_1o1z(SynthContext c) {
	}
}
