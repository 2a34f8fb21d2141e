/*
 * Writes two mono 16-bit WAV files and one text file into a temporary folder, then checks that the
 * bucket loads one short array per file with the given extension, with sample counts and values
 * intact.
 */
package com.lorsarex.jsyn;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BucketOfAudioFileShortsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each frame is stored low byte first and then high byte, which matches the little-endian,
	 * signed 16-bit mono format declared below.
	 */
	void wav(String name, int frames, short value) throws Exception {
		byte[] b = new byte[2 * frames];
		for (int i = 0; i < frames; i++) {
			b[2 * i] = (byte) value;
			b[2 * i + 1] = (byte) (value >> 8);
		}
		AudioFormat f = new AudioFormat(44100, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(b), f, frames), AudioFileFormat.Type.WAVE,
				tmp.newFile(name));
	}

	@Test
	public void loadsEveryWavOfAFolderInListingOrder() throws Exception {
		wav("a.wav", 100, (short) 1000);
		wav("b.wav", 50, (short) -2000);
		// The text file must be skipped, so exactly two arrays are expected.
		tmp.newFile("c.txt");
		Vector shorts = new BucketOfAudioFileShorts(tmp.getRoot().getPath(), "wav").getShorts();
		assertEquals(2, shorts.size());
		// The arrays are expected in the order a then b, with their lengths equal to the frame
		// counts that were written.
		short[] a = (short[]) shorts.get(0), b = (short[]) shorts.get(1);
		assertEquals(100, a.length);
		assertEquals(1000, a[99]);
		assertEquals(50, b.length);
		assertEquals(-2000, b[0]);
	}
}
