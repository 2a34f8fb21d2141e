/* Plain stand-in for the JSyn library (old API): base of the sample writers. Queued samples are
 * left as they are (silence in new samples); frames count as moved while running. */
package com.softsynth.jsyn;

public class SampleWriter extends SynthSound {
	public SynthInput input = new SynthInput();
	public SynthSampleQueue samplePort = new SynthSampleQueue(this);

	protected SampleWriter() {
	}
}
