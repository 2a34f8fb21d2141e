/* Plain stand-in for the JSyn library (old API): band limited square oscillator; a unit that computes nothing. */
package com.softsynth.jsyn;

public class SquareOscillatorBL extends SynthSound {
	public SynthInput frequency = new SynthInput(), amplitude = new SynthInput(), phase = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public SquareOscillatorBL(SynthContext c) {
	}
}
