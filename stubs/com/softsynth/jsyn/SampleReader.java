/* Plain stand-in for the JSyn library (old API): base of the sample readers; plays nothing. */
package com.softsynth.jsyn;

public class SampleReader extends SynthSound {
	public SynthSampleQueue samplePort = new SynthSampleQueue(this);
	public SynthOutput output = new SynthOutput();

	protected SampleReader() {
	}
}
