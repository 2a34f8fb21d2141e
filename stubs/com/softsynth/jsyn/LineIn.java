/* Plain stand-in for the JSyn library (old API): audio input (silence); a unit that computes nothing. */
package com.softsynth.jsyn;

public class LineIn extends SynthSound {
	public SynthOutput output = new SynthOutput();

	public LineIn() {
	}
}
