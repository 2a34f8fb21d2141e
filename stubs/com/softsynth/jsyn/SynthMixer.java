/* Plain stand-in for the JSyn library (old API): a gain matrix mixer; routing and gains are recorded. */
package com.softsynth.jsyn;

public class SynthMixer extends SynthSound {
	SynthOutput[] ins;
	SynthInput[] outs;
	double[][] gains;

	public SynthMixer(int nIn, int nOut) {
		ins = new SynthOutput[nIn];
		outs = new SynthInput[nOut];
		gains = new double[nIn][nOut];
	}

	public void connectInput(int in, SynthOutput src, int srcPart) {
		ins[in] = src;
	}

	public void connectOutput(int out, SynthInput dst, int dstPart) {
		outs[out] = dst;
	}

	public void setGain(int in, int out, double gain) {
		gains[in][out] = gain;
	}
}
