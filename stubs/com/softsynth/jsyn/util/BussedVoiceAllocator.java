/* Plain stand-in for the JSyn library (old API): a voice allocator whose voices are mixed onto one bus. */
package com.softsynth.jsyn.util;

import com.softsynth.jsyn.BusReader;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthOutput;

public abstract class BussedVoiceAllocator extends VoiceAllocator {
	BusReader bus = new BusReader();

	public BussedVoiceAllocator(int maxVoices) {
		super(maxVoices);
		bus.start();
	}

	/** Connects c.output to the bus and returns c. */
	public SynthCircuit addVoiceToMix(SynthCircuit c) {
		if (c.output != null) c.output.connect(bus.busInput);
		return c;
	}

	/** The mix of all voices. */
	public SynthOutput getOutput() {
		return bus.output;
	}
}
