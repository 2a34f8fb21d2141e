/* Plain stand-in for the JSyn library (old API): band limited impulse oscillator; a unit that computes nothing. */
package com.softsynth.jsyn;

public class ImpulseOscillatorBL extends SynthSound {
	public SynthInput frequency = new SynthInput(), amplitude = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public ImpulseOscillatorBL() {
	}
}
