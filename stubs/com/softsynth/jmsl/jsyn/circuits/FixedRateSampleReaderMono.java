/* Plain stand-in for the JMSL music framework: a SynthNote playing the samples queued on its samplePort
 * through a mono fixed rate reader. */
package com.softsynth.jmsl.jsyn.circuits;

import com.softsynth.jsyn.SampleReader_16F1;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthSampleQueue;

public class FixedRateSampleReaderMono extends SynthNote {
	protected SampleReader_16F1 sampleReader;
	public SynthSampleQueue samplePort;

	public FixedRateSampleReaderMono() {
		add(sampleReader = new SampleReader_16F1());
		addPort(samplePort = sampleReader.samplePort, "samplePort");
		addPort(amplitude = sampleReader.amplitude, "amplitude");
		addPort(output = sampleReader.output, "output");
	}
}
