/* Plain stand-in for the JSyn library (old API): writes its input to a bus; a unit that computes nothing. */
package com.softsynth.jsyn;

public class BusWriter extends SynthSound {
	public SynthInput input = new SynthInput();
	public SynthOutput busOutput = new SynthOutput();

	public BusWriter() {
	}
}
