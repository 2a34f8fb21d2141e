/* Plain stand-in for the JSyn library (old API): stereo sample writer. */
package com.softsynth.jsyn;

public class SampleWriter_16F2 extends SampleWriter {
	public SampleWriter_16F2() {
	}
}
