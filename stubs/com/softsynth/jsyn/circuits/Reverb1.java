/* Plain stand-in for the JSyn library (old API): reverb reading a bus; computes nothing. */
package com.softsynth.jsyn.circuits;

import com.softsynth.jsyn.BusReader;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthInput;

public class Reverb1 extends SynthCircuit {
	public SynthInput busInput, dryGain;

	public Reverb1() {
		BusReader r = new BusReader();
		MultiplyUnit m = new MultiplyUnit();
		add(r);
		add(m);
		addPort(busInput = r.busInput, "busInput");
		addPort(dryGain = m.inputB, "dryGain");
		addPort(output = m.output, "output");
	}
}
