/* Plain stand-in for the JSyn library (old API): an output port; connections are recorded, no signal flows. */
package com.softsynth.jsyn;

import java.util.Vector;

public class SynthOutput extends SynthPort {
	int parts;
	/** Entries {Integer part, SynthInput in, Integer inPart}. */
	Vector connections = new Vector();

	public SynthOutput() {
		this(1);
	}

	public SynthOutput(int parts) {
		this.parts = parts;
	}

	public void connect(SynthInput in) {
		connect(0, in, 0);
	}

	public void connect(int part, SynthInput in, int inPart) {
		connections.addElement(new Object[] {part, in, inPart});
	}

	/** No signal is computed: always 0. */
	public double get() {
		return 0;
	}

	public int getNumParts() {
		return parts;
	}
}
