/* Plain stand-in for the JSyn library (old API): reads a bus; a unit that computes nothing. */
package com.softsynth.jsyn;

public class BusReader extends SynthSound {
	public SynthInput busInput = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public BusReader() {
	}

	public void setPriority(int p) {
	}
}
