/* Plain stand-in for the JMSL music framework: a SynthNoteInstrument whose rows give the frequency in Hz (value 1). */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jsyn.util.VoiceAllocator;

public class FreqSynthNoteInstrument extends SynthNoteInstrument {
	public FreqSynthNoteInstrument() {
	}

	public FreqSynthNoteInstrument(VoiceAllocator a) {
		setAllocator(a);
	}

	double frequency(double hz) { return hz; }
}
