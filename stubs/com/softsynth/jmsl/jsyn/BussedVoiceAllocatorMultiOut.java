/* Plain stand-in for the JMSL music framework: a voice allocator mixing part i of each voice's output onto bus i. */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jsyn.BusReader;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.util.BussedVoiceAllocator;

public abstract class BussedVoiceAllocatorMultiOut extends BussedVoiceAllocator {
	int numOutputs = 1;
	BusReader[] readers = new BusReader[0];

	public BussedVoiceAllocatorMultiOut(int maxVoices) {
		super(maxVoices);
	}

	public void setNumOutputs(int n) { numOutputs = n; }

	/** One bus reader per output. */
	public void buildReaders() {
		readers = new BusReader[numOutputs];
		for (int i = 0; i < numOutputs; i++) readers[i] = new BusReader();
	}

	/** Output part i (the last part for outputs beyond the voice's parts) goes to bus i; returns c. */
	public SynthCircuit addVoiceToMix(SynthCircuit c) {
		if (c.output != null)
			for (int i = 0; i < readers.length; i++) c.output.connect(Math.min(i, c.output.getNumParts() - 1), readers[i].busInput, 0);
		return c;
	}

	public SynthOutput getOutput(int i) { return readers[i].output; }
	int outputs() { return numOutputs; }

	public void start() {
		for (int i = 0; i < readers.length; i++) readers[i].start();
	}
}
