/* Plain stand-in for the JSyn library (old API): envelope of (duration, value) frame pairs. */
package com.softsynth.jsyn;

public class SynthEnvelope {
	double[] data;
	int sustainBegin = -1, sustainEnd = -1, releaseBegin = -1, releaseEnd = -1;

	public SynthEnvelope(double[] data) {
		this.data = new double[data.length / 2 * 2];
		write(data);
	}

	public SynthEnvelope(SynthContext c, double[] data) {
		this(data);
	}

	public int getNumFrames() {
		return data.length / 2;
	}

	/** Overwrites frames from frame 0. */
	public void write(double[] d) {
		System.arraycopy(d, 0, data, 0, Math.min(d.length / 2 * 2, data.length));
	}

	public void read(double[] d) {
		System.arraycopy(data, 0, d, 0, Math.min(d.length / 2 * 2, data.length));
	}

	public void setSustainLoop(int begin, int end) {
		sustainBegin = begin;
		sustainEnd = end;
	}

	public void setReleaseLoop(int begin, int end) {
		releaseBegin = begin;
		releaseEnd = end;
	}
}
