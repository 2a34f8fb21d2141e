/* Plain stand-in for the JSyn library (old API): plays queued envelopes; a unit that computes nothing. */
package com.softsynth.jsyn;

public class EnvelopePlayer extends SynthSound {
	public SynthInput amplitude = new SynthInput(), rate = new SynthInput();
	public SynthEnvelopeQueue envelopePort = new SynthEnvelopeQueue();
	public SynthOutput output = new SynthOutput();

	public EnvelopePlayer() {
	}

	public EnvelopePlayer(SynthContext c) {
	}
}
