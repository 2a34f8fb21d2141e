/*
 * Contract for instruments that can take a sample from a file name, from a URL, or as an already
 * loaded sample object.
 */
package com.lorsarex.instruments;

import com.softsynth.jsyn.SynthSample;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public interface SampleUsingInstrument
{
	public void loadSample(String filename) throws IOException;
	public void loadSample(URL url)	throws IOException,	MalformedURLException;
	public void setSample(SynthSample s);
}
