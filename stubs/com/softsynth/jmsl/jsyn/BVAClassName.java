/* Plain stand-in for the JMSL music framework: a bussed voice allocator whose voices are made by class name;
 * one output per part of the voices' output. */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthOutput;

public class BVAClassName extends BussedVoiceAllocatorMultiOut {
	String className;

	public BVAClassName(int maxVoices, String synthCircuitClassName) {
		super(maxVoices);
		className = synthCircuitClassName;
	}

	/** The first voice made sets the number of outputs. */
	public SynthCircuit makeVoice() throws SynthException {
		SynthCircuit c;
		try {
			c = (SynthCircuit)Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new SynthException("cannot make voice " + className + ": " + e);
		}
		if (readers.length == 0) {
			setNumOutputs(c.output == null ? 1 : c.output.getNumParts());
			buildReaders();
		}
		return addVoiceToMix(c);
	}

	/** Makes a first voice (free again at once) if there is none yet. */
	int outputs() {
		if (readers.length == 0) allocate(0, 0);
		return numOutputs;
	}

	public SynthCircuit steal() { return steal(Synth.getTickCount()); }
	public SynthOutput getOutput() { return getOutput(0); }
	public SynthOutput getOutput(int part) { return super.getOutput(Math.min(part, outputs() - 1)); }
	public int getNumOutputs() { return outputs(); }

	public void start(int time) {
		for (int i = 0; i < readers.length; i++) readers[i].start(time);
	}

	public void stop(int time) {
		for (int i = 0; i < readers.length; i++) readers[i].stop(time);
	}
}
