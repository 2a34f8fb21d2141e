/* Plain stand-in for the JSyn library (old API): ring modulated bell note; computes nothing. */
package com.softsynth.jsyn.circuits;

import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.SynthNote;

public class RingModBell extends SynthNote {
	public RingModBell() {
		SineOscillator o = new SineOscillator();
		add(o);
		addPort(frequency = o.frequency, "frequency");
		addPort(amplitude = o.amplitude, "amplitude");
		addPort(output = o.output, "output");
	}
}
