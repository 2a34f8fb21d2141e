/* Plain stand-in for the JMSL music framework: a SynthNoteInstrument whose voices are made by SynthNote class name. */
package com.softsynth.jmsl.jsyn;

public class JSynInsFromClassName extends SynthNoteInstrument {
	int maxVoices = 1;
	String className;

	public JSynInsFromClassName() {
	}

	public void setMaxVoices(int n) {
		maxVoices = n;
		build();
	}

	public void setSynthNoteClassName(String name) {
		className = name;
		build();
	}

	void build() {
		if (className != null) setAllocator(new BVAClassName(maxVoices, className));
	}
}
