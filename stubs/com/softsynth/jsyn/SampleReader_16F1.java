/* Plain stand-in for the JSyn library (old API): mono fixed rate sample reader. */
package com.softsynth.jsyn;

public class SampleReader_16F1 extends SampleReader {
	public SynthInput amplitude = new SynthInput();

	public SampleReader_16F1() {
	}
}
