/* Plain stand-in for the JSyn library (old API): a sample of interleaved 16-bit frames.
 * Files are loaded through javax.sound.sampled. */
package com.softsynth.jsyn;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class SynthSample {
	short[] data = new short[0];
	int channels = 1, sustainBegin = -1, sustainEnd = -1;
	double rate = 44100;

	protected SynthSample() {
	}

	public SynthSample(int numFrames) {
		this(numFrames, 1);
	}

	public SynthSample(int numFrames, int channelsPerFrame) {
		channels = channelsPerFrame;
		data = new short[numFrames * channels];
	}

	/** 1 for AIFF, 2 for WAV, 0 if unknown; by the name's ending, in any case. */
	public static int getFileType(String name) {
		name = name.toLowerCase();
		return name.endsWith(".aif") || name.endsWith(".aiff") ? 1 : name.endsWith(".wav") ? 2 : 0;
	}

	public int getNumFrames() {
		return data.length / channels;
	}

	public int getChannelsPerFrame() {
		return channels;
	}

	public double getSampleRate() {
		return rate;
	}

	public int getSustainBegin() {
		return sustainBegin;
	}

	public int getSustainEnd() {
		return sustainEnd;
	}

	public int getSustainSize() {
		return sustainBegin < 0 ? -1 : sustainEnd - sustainBegin;
	}

	public void write(short[] d) {
		System.arraycopy(d, 0, data, 0, Math.min(d.length, data.length));
	}

	public void read(short[] d) {
		System.arraycopy(data, 0, d, 0, Math.min(d.length, data.length));
	}

	public void read(int startFrame, short[] d, int startIndex, int numFrames) {
		System.arraycopy(data, startFrame * channels, d, startIndex, numFrames * channels);
	}

	/** Reads a whole audio file as 16-bit signed frames into this sample's data, channels and rate. */
	void load(InputStream in) throws IOException {
		try {
			AudioInputStream a = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
			AudioFormat f = a.getFormat();
			channels = f.getChannels();
			rate = f.getSampleRate();
			a = AudioSystem.getAudioInputStream(new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, f.getSampleRate(), 16, channels, channels * 2, f.getSampleRate(), false), a);
			byte[] b = a.readAllBytes();
			data = new short[b.length / 2 / channels * channels];
			for (int i = 0; i < data.length; i++) data[i] = (short)((b[2 * i] & 255) | b[2 * i + 1] << 8);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
