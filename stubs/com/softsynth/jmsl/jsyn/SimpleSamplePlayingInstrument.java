/* Plain stand-in for the JMSL music framework: plays one sample per pitch, loaded from files of a sample folder.
 * Row: duration, pitch, amplitude, hold. The sample of the row's pitch sounds whole on a FixedRateSampleReader voice. */
package com.softsynth.jmsl.jsyn;

import com.lorsarex.circuitgrabbag.SampleLoader;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.jsyn.circuits.FixedRateSampleReader;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthSample;
import com.softsynth.jsyn.SynthSampleQueue;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SimpleSamplePlayingInstrument extends InstrumentAdapter {
	public static final int POLYPHONY = 8;
	protected transient BVAClassName allocator;
	String sampleDirectory = "";
	int numChannels = 1;
	/** pitch -> file name relative to the sample folder */
	Map sampleFiles = new TreeMap();
	/** pitch -> loaded sample */
	transient TreeMap samples = new TreeMap();

	public SimpleSamplePlayingInstrument() {
		setMusicDevice(JSynMusicDevice.instance());
		setMixerClassName(JSynMixer.class.getName());
	}

	public SimpleSamplePlayingInstrument(String sampleDirectory) {
		this();
		this.sampleDirectory = sampleDirectory;
	}

	public String getSampleDirectory() { return sampleDirectory; }
	public void setSampleDirectory(String s) { sampleDirectory = s; }
	public Map getSampleFiles() { return sampleFiles; }
	public void setSampleFiles(Map m) { sampleFiles = new TreeMap(m); }
	public void setNumChannels(int n) { numChannels = n; }

	public void addSamplePitch(String relPath, int pitch) {
		sampleFiles.put(pitch, relPath);
	}

	Class voiceClass() { return FixedRateSampleReader.class; }

	/** Builds the voices and loads the samples. */
	public void buildFromAttributes() {
		allocator = new BVAClassName(POLYPHONY, voiceClass().getName());
		try {
			loadSamples();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Loads each file from the sample folder; a file that fails is reported and skipped. */
	public void loadSamples() throws IOException {
		samples = new TreeMap();
		Hashtable loaded = new Hashtable();
		for (Iterator i = sampleFiles.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry)i.next();
			String path = new File(sampleDirectory, (String)e.getValue()).getPath();
			try {
				if (!loaded.containsKey(path)) loaded.put(path, SampleLoader.load(path));
				samples.put(e.getKey(), loaded.get(path));
			} catch (Exception x) {
				System.out.println(getName() + ": cannot load sample " + path + ": " + x);
			}
		}
	}

	/** The sample of the pitch, or null. */
	public SynthSample getSynthSample(int pitch) {
		return (SynthSample)samples.get(pitch);
	}

	public Object getOutput() { return allocator.getOutput(); }
	public Object getOutput(int part) { return allocator.getOutput(part); }
	public int getNumOutputs() { return numChannels; }

	/** Queues the region on a voice (held until off) at time on and starts it at rate (frames/s, for voices
	 * whose frequency port is their rate) and amp; returns the voice's sample queue. */
	SynthSampleQueue queue(int on, int off, SynthSample s, int start, int frames, double rate, double amp) {
		SynthNote v = (SynthNote)allocator.steal(on, off);
		SynthSampleQueue q = (SynthSampleQueue)v.getPort("samplePort");
		q.clear(on);
		if (frames > 0) q.queue(on, s, start, frames);
		v.noteOn(on, rate, amp);
		return q;
	}

	public double play(double playTime, double timeStretch, double[] dar) {
		SynthSample s = getSynthSample((int)Math.round(dar[1]));
		if (s != null && dar[2] != 0) {
			int on = (int)JMSL.clock.timeToNative(playTime);
			double len = Math.max(s.getNumFrames() / s.getSampleRate(), dar[3] * timeStretch);
			queue(on, (int)JMSL.clock.timeToNative(playTime + len), s, 0, s.getNumFrames(), s.getSampleRate(), dar[2]);
		}
		return playTime + dar[0] * timeStretch;
	}
}
