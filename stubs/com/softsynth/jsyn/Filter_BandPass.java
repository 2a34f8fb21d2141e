/* Plain stand-in for the JSyn library (old API): band pass filter; a unit that computes nothing. */
package com.softsynth.jsyn;

public class Filter_BandPass extends SynthSound {
	public SynthInput input = new SynthInput(), frequency = new SynthInput(), amplitude = new SynthInput(), Q = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public Filter_BandPass() {
	}
}
