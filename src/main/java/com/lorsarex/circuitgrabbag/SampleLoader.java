/*
 * Reads AIFF or WAV audio from a stream, a file path or a URL, either as a SynthSample or as raw
 * shorts. The path and URL overloads get a type code from the name's suffix through
 * SynthSample.getFileType and pass the stream to the matching stream overload. They close the
 * stream in a finally block, so it is closed whether parsing returns or throws. A code other than
 * 1 or 2 prints a message and yields null, which the caller receives unchanged.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthSample;
import com.softsynth.jsyn.SynthSampleAIFF;
import com.softsynth.jsyn.SynthSampleWAV;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SampleLoader {

	/**
	 * Type code 1 builds an AIFF sample and 2 builds a WAV sample. This method does not close the
	 * stream itself.
	 */
	public static SynthSample load(InputStream stream, int filetype) throws IOException, SynthException {
	    SynthSample sample = null;
	    switch(filetype) {
	    case 1: // AIFF
	        sample = new SynthSampleAIFF(stream);
	        break;
	    case 2: // WAV
	        sample = new SynthSampleWAV(stream);
	        break;
	    default:
			System.out.println("Unrecognized sample file type "+ filetype);
	        break;
        }
	    return sample;
	}

	/** Read samples from disk
	 * File type is determined by the filename suffix.
	 */

	public static SynthSample load(String fileName) throws IOException, SynthException {

		// The file is opened before the try, so a missing file throws before there is a stream to
		// close.
		FileInputStream stream = new FileInputStream(fileName);
		try {
			return load(stream, SynthSample.getFileType(fileName));
		} finally {
			stream.close();
		}
	}

	/** Read samples from a URL
	 * File type is determined by the URL suffix.
	 */

	public static SynthSample load(URL url) throws IOException {
		InputStream stream = url.openStream();
		int sampleType = SynthSample.getFileType(url.toString());
		try {
			return load(stream, sampleType);
		} finally {
			stream.close();
		}
	}	
	/**
	 * Uses the same type-code dispatch as load, but returns the decoded 16-bit values rather than
	 * a sample object.
	 */
	static short[] loadShorts(InputStream stream, int filetype) throws IOException, SynthException {
		short[] data = null;
	    switch(filetype) {
	    case 1: // AIFF
	    	{
		    	SynthSampleAIFF sampleAiff = new SynthSampleAIFF();
		    	data = sampleAiff.loadShorts(stream, true);
	    	}
	        break;
	    case 2: // WAV
	    	{
		    	SynthSampleWAV sampleWav = new SynthSampleWAV();
		    	data = sampleWav.loadShorts(stream, true);
	    	}
	        break;
	    default:
			System.out.println("Unrecognized sample file suffix "+ filetype);
	        break;
	    	
	    }
	    return data;
	}

	public static  short[] loadShorts(String fileName) throws IOException, SynthException {

		FileInputStream stream = new FileInputStream(fileName);
		try {
			return loadShorts(stream, SynthSample.getFileType(fileName));
		} finally {
			stream.close();
		}
	}
	/** Read samples from a URL
	 * File type is determined by the URL suffix.
	 */

	public static  short[] loadShorts(URL url) throws IOException {

		InputStream stream = url.openStream();
		int sampleType = SynthSample.getFileType(url.toString());
		try {
			return loadShorts(stream, sampleType);
		} finally {
			stream.close();
		}
	}	

}
