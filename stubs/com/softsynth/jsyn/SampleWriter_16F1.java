/* Plain stand-in for the JSyn library (old API): mono sample writer. */
package com.softsynth.jsyn;

public class SampleWriter_16F1 extends SampleWriter {
	public SampleWriter_16F1() {
	}
}
