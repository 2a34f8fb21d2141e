/* Plain stand-in for the JSyn library (old API): square oscillator; a unit that computes nothing. */
package com.softsynth.jsyn;

public class SquareOscillator extends SynthSound {
	public SynthInput frequency = new SynthInput(), amplitude = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public SquareOscillator() {
	}
}
