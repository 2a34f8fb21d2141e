/* Plain stand-in for the JSyn library (old API): a sample loaded from a WAV file. */
package com.softsynth.jsyn;

import java.io.IOException;
import java.io.InputStream;

public class SynthSampleWAV extends SynthSample {
	public SynthSampleWAV() {
	}

	/** Loads the whole file. */
	public SynthSampleWAV(InputStream in) throws IOException {
		load(in);
	}

	/** All 16-bit data of the file, interleaved. */
	public short[] loadShorts(InputStream in, boolean b) throws IOException {
		load(in);
		return data;
	}
}
