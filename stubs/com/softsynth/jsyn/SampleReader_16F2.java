/* Plain stand-in for the JSyn library (old API): stereo fixed rate sample reader (output has 2 parts). */
package com.softsynth.jsyn;

public class SampleReader_16F2 extends SampleReader {
	public SampleReader_16F2() {
		output = new SynthOutput(2);
	}
}
