/* Plain stand-in for the JSyn library (old API): the table port of a wave shaper. */
package com.softsynth.jsyn;

public class SynthTablePort extends SynthPort {
	SynthTable table;

	SynthTablePort() {
	}

	public void setTable(SynthTable t) {
		table = t;
	}

	public SynthTable getTable() {
		return table;
	}
}
