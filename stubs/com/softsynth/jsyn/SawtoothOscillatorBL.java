/* Plain stand-in for the JSyn library (old API): band limited sawtooth oscillator; a unit that computes nothing. */
package com.softsynth.jsyn;

public class SawtoothOscillatorBL extends SynthSound {
	public SynthInput frequency = new SynthInput(), amplitude = new SynthInput();
	public SynthOutput output = new SynthOutput();

	public SawtoothOscillatorBL(SynthContext c) {
	}
}
