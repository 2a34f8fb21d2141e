package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;

/**SynthNote for which a separate amplitude envelope can be applied followed by a spectrum envelope using an AudioEnvelopePlayer, 
 * with distinct rates for the each envelope.*/
public class SynthNoteWithAmpSpectrumEnvRates extends SynthNote {
	/**
	 * Rate ports for the two envelope players. They stay null unless a subclass assigns them.
	 */
	public SynthInput amplitudeEnvelopePlayerRate, spectrumEnvelopePlayerRate;
}
