/* Plain stand-in for the JSyn library (old API): table wave shaper; a unit that computes nothing. */
package com.softsynth.jsyn;

public class WaveShaper extends SynthSound {
	public SynthInput input = new SynthInput(), amplitude = new SynthInput();
	public SynthTablePort tablePort = new SynthTablePort();
	public SynthOutput output = new SynthOutput();

	public WaveShaper() {
	}
}
