/* Plain stand-in for the JSyn library (old API): a sample of interleaved 16-bit frames.
 * Files are loaded through javax.sound.sampled; the sustain loop is read from a WAV smpl or AIFF INST chunk. */
package com.softsynth.jsyn;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Hashtable;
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
			byte[] r = in.readAllBytes();
			readLoop(r);
			AudioInputStream a = AudioSystem.getAudioInputStream(new ByteArrayInputStream(r));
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

	/** The sustain loop, its end exclusive: a WAV smpl chunk's first loop (whose end is the last frame played),
	 * or an AIFF INST sustain loop between its MARK markers. None leaves both at -1. */
	void readLoop(byte[] r) {
		ByteBuffer b = ByteBuffer.wrap(r).order(r[0] == 'R' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
		Hashtable marks = new Hashtable();
		int inst = -1;
		for (long c = 12; c + 8 <= r.length; c += 8 + ((b.getInt((int)c + 4) & 0xFFFFFFFFL) + 1 & ~1L)) {
			int p = (int)c;
			String id = new String(r, p, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
			if (id.equals("smpl") && b.getInt(p + 36) > 0) {
				sustainBegin = b.getInt(p + 52);
				sustainEnd = b.getInt(p + 56) + 1;
			}
			if (id.equals("INST") && b.getShort(p + 16) != 0) inst = p + 18;
			if (id.equals("MARK")) for (int i = 0, q = p + 10; i < b.getShort(p + 8); i++, q += 8 + (r[q + 6] & 255 & ~1)) marks.put(b.getShort(q), b.getInt(q + 2));
		}
		if (inst >= 0) {
			sustainBegin = (Integer)marks.get(b.getShort(inst));
			sustainEnd = (Integer)marks.get(b.getShort(inst + 2));
		}
	}
}
