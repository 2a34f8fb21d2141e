package com.lorsarex.jsyn;

import com.softsynth.jsyn.SynthSample;

/**
 * What a capture offers to readers: data as shorts, as a SynthSample, and the channel count.
 */
public interface SampleCapturer 
{
	public short[] getSampleData ();
	public SynthSample getSynthSample ();
	/**
	 * 
	 * @return  1 if mono, 2 if stereo
	 */
	public int getNumChannels ();
}
