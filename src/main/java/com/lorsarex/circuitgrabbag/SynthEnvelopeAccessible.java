/*
 * Lets callers store and fetch SynthEnvelope objects by name.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.SynthEnvelope;

public interface SynthEnvelopeAccessible {

	void setEnvelope(String name, SynthEnvelope env);
	SynthEnvelope getEnvelope(String name);
}
