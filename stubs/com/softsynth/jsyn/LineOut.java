/* Plain stand-in for the JSyn library (old API): stereo audio output (plays nothing); a unit that computes nothing. */
package com.softsynth.jsyn;

public class LineOut extends SynthSound {
	public SynthInput input = new SynthInput();

	public LineOut() {
	}
}
