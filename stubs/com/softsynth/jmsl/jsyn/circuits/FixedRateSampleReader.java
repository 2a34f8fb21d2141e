/* Plain stand-in for the JMSL music framework: the voice of the sample playing instruments; a SynthNote
 * playing the samples queued on its samplePort at their own rate. */
package com.softsynth.jmsl.jsyn.circuits;

public class FixedRateSampleReader extends FixedRateSampleReaderMono {
	public FixedRateSampleReader() {
	}
}
