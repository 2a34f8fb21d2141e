/* Plain stand-in for the JSyn library (old API): an input that fans its values out to the inputs connected to it. */
package com.softsynth.jsyn;

public class SynthDistributor extends SynthInput {
	public SynthDistributor(String name) {
	}

	public SynthDistributor(SynthCircuit owner, String name) {
	}
}
