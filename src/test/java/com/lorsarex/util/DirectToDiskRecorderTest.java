/*
 * Checks that a disk recorder fed by a sine oscillator writes nothing while paused, and only whole
 * buffers once unpaused. Also checks that its short-to-byte conversion follows the chosen byte
 * order.
 */
package com.lorsarex.util;

import static org.junit.Assert.*;

import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import java.io.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class DirectToDiskRecorderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void recordsWholeBuffersToItsStreamExceptWhilePaused() throws Exception {
		File f = tmp.newFile("take.raw");
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
		// The 4 passed here is the same 4 that scales the expected buffer size computed below.
		DirectToDiskRecorder r = new DirectToDiskRecorder(new SineOscillator().output, 0, 1, 4, out);
		r.setPause(true);
		r.start();
		// Waits up to 2000 × 10 ms = 20 s until at least three blocks are queued on the writer's
		// port, so the paused recorder has had data it could have written.
		for (int i = 0; i < 2000 && r.stereoSampleWriter.samplePort.getQueued().size() < 3; i++) Thread.sleep(10);
		r.stop();
		// Pushes any bytes held by the BufferedOutputStream to the file, so a length of 0 really
		// means nothing was written.
		out.flush();
		assertEquals(0, f.length());
		r.setPause(false);
		r.start();
		for (int i = 0; i < 2000 && f.length() == 0; i++) Thread.sleep(10);
		r.stop();
		r.close();
		// Bytes per buffer: 4 × frames per tick × 2 × 2, the last 2 being the bytes each short
		// becomes; with 8 frames per tick that is 128 bytes.
		int buffer = 4 * Synth.getFramesPerTick() * 2 * 2;
		assertTrue(f.length() >= 2 * buffer);
		// A partly written buffer would leave a remainder here.
		assertEquals(0, f.length() % buffer);
	}

	@Test
	public void writesSamplesInTheByteOrderAsked() throws Exception {
		DirectToDiskRecorder r = new DirectToDiskRecorder(1, new DataOutputStream(new ByteArrayOutputStream()), 1);
		// Only the first two bytes are compared, since the returned array may be longer; the
		// default order puts the high byte 0x12 first.
		assertArrayEquals(new byte[] { 0x12, 0x34 }, java.util.Arrays.copyOf(r.convertShortsToBytes(new short[] { 0x1234 }), 2));
		r.setEndian(DirectToDiskRecorder.LITTLE_ENDIAN);
		assertArrayEquals(new byte[] { 0x34, 0x12 }, java.util.Arrays.copyOf(r.convertShortsToBytes(new short[] { 0x1234 }), 2));
	}
}
