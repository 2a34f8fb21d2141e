/* Plain stand-in for the JSyn library (old API): mono variable rate sample reader (rate in frames per second). */
package com.softsynth.jsyn;

public class SampleReader_16V1 extends SampleReader {
	public SynthInput amplitude = new SynthInput(), rate = new SynthInput();

	public SampleReader_16V1() {
	}

	public SampleReader_16V1(SynthContext c) {
	}
}
