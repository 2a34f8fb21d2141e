/* Plain stand-in for the JSyn library (old API): filtered band limited sawtooth note; computes nothing. */
package com.softsynth.jsyn.circuits;

import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.SynthNote;

public class FilteredSawtoothBL extends SynthNote {
	public FilteredSawtoothBL() {
		SineOscillator o = new SineOscillator();
		add(o);
		addPort(frequency = o.frequency, "frequency");
		addPort(amplitude = o.amplitude, "amplitude");
		addPort(output = o.output, "output");
	}
}
