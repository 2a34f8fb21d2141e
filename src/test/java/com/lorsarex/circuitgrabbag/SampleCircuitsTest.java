/*
 * Writes an eight-frame, 16-bit mono sample of fixed values to temporary WAV or AIFF files. It
 * checks that the loader reads the sample back and that the sample-driven circuits queue the
 * expected regions, read through Queued strings. Looping, clipping of segments to the sample's
 * length, clearing on stop, and envelope frame counts are all checked this way.
 */
package com.lorsarex.circuitgrabbag;

import static org.junit.Assert.*;

import com.softsynth.jmsl.util.PolynomialTableData;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SampleCircuitsTest {
	/**
	 * Zero, both 16-bit extremes and small values of each sign, so a byte-order or sign slip in
	 * reading would show up.
	 */
	static final short[] VALUES = { 0, 1000, -1000, 32767, -32768, 5, 7, -7 };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String write(String name, AudioFileFormat.Type type) throws Exception {
		File f = tmp.newFile(name);
		byte[] b = new byte[VALUES.length * 2];
		for (int i = 0; i < VALUES.length; i++) {
			// Low byte first, then the high byte from an arithmetic shift, to match the
			// little-endian format below; −1000 is 0xFC18, so it is written as 0x18, 0xFC.
			b[2 * i] = (byte)VALUES[i];
			b[2 * i + 1] = (byte)(VALUES[i] >> 8);
		}
		// 44.1 kHz, 16 bits, one channel, signed, little-endian; the stream length is given in
		// frames.
		AudioFormat fmt = new AudioFormat(44100, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(b), fmt, VALUES.length), type, f);
		return f.getPath();
	}

	@Test
	public void loaderReadsBackAWavAndRefusesAnUnknownType() throws Exception {
		String wav = write("a.wav", AudioFileFormat.Type.WAVE);
		assertEquals(VALUES.length, SampleLoader.load(wav).getNumFrames());
		assertArrayEquals(VALUES, SampleLoader.loadShorts(wav));
		File txt = tmp.newFile("a.txt");
		// The same WAV bytes under a .txt name give null from both loaders, so the type is taken
		// from the extension.
		Files.copy(new File(wav).toPath(), txt.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		assertNull(SampleLoader.load(txt.getPath()));
		assertNull(SampleLoader.loadShorts(txt.getPath()));
	}

	@Test
	public void panningPlayerLoopsTheGivenSegmentAndKeepsSegmentsInsideTheSample() throws Exception {
		PanningSamplePlayer p = new PanningSamplePlayer();
		p.loadSample(write("p.wav", AudioFileFormat.Type.WAVE));
		p.loopSegment(0, 2, 3);
		// Frames 2..4 are queued as a loop, and the envelope player gets its first frame.
		assertEquals("2+3L", Queued.of(p.mySampler));
		assertEquals("0+1", Queued.of(p.envPlayer));
		p.playSegment(10, 20, 100);
		// A segment lying past the eight-frame sample is pulled back to the last frame alone, 7+1.
		assertEquals("7+1", Queued.of(p.mySampler));
		p.stopPlaying(20);
		// Stopping empties the sample queue and queues the envelope's second frame.
		assertEquals("", Queued.of(p.mySampler));
		assertEquals("1+1", Queued.of(p.envPlayer));
	}

	@Test
	public void simplePlayerBangsAppendUnlessCleared() throws Exception {
		SimpleSamplePlayer p = new SimpleSamplePlayer(write("s.wav", AudioFileFormat.Type.WAVE));
		p.bang(0);
		p.bang(0, 1, 2, false);
		// Without the clear flag, the full-sample bang 0+8 and the segment 1+2 both stay queued;
		// passing true below leaves only the new segment.
		assertEquals("0+8 1+2", Queued.of(p.mySampler));
		p.bang(0, 3, 4, true);
		assertEquals("3+4", Queued.of(p.mySampler));
		p.bangLoop(0);
		assertEquals("0+8L", Queued.of(p.mySampler));
	}

	@Test
	public void tableShapersTakeTheirTableFromASampleFile() throws Exception {
		String aiff = write("t.aiff", AudioFileFormat.Type.AIFF);
		SampleTableWaveShaper s = new SampleTableWaveShaper(aiff);
		double[] t = s.waveShaper.tablePort.getTable().getData();
		// AIFF table values are the shorts divided by 32768, so −32768 maps to exactly −1.
		for (int i = 0; i < VALUES.length; i++) assertEquals(VALUES[i] / 32768.0, t[i], 1e-12);
		s.bang(0);
		// With no envelope set, bang queues nothing on the driver; the two-frame envelope set next
		// is queued as 0+2.
		assertEquals("", Queued.of(s.driver));
		s.setEnvelope(new double[] { 0.1, 1, 0.1, 0 });
		s.bang(0);
		assertEquals("0+2", Queued.of(s.driver));

		SampleDrivenSampleTableWaveShaper d = new SampleDrivenSampleTableWaveShaper(aiff, write("d.wav", AudioFileFormat.Type.WAVE));
		assertArrayEquals(t, d.waveShaper.tablePort.getTable().getData(), 0);
		d.bang(0);
		d.bangLoop(0, 1, 3);
		assertEquals("1+3L", Queued.of(d.driver));

		SampleDrivenChebyshevWaveShaper c = new SampleDrivenChebyshevWaveShaper(new double[] { 1, 0, 3 }, aiff);
		// Expected table is built straight from makePolynomial of the same harmonics, 1025 points.
		double[] want = new PolynomialTableData(ChebyshevWaveShaper.makePolynomial(new double[] { 1, 0, 3 }), 1025).getTableData();
		assertArrayEquals(want, c.waveShaper.tablePort.getTable().getData(), 1e-12);
	}

	@Test
	public void envelopedShaperBangsTheFrameCountsLastWritten() throws Exception {
		SampleDrivenSampleTableWaveShaperEnv e = new SampleDrivenSampleTableWaveShaperEnv(VALUES, VALUES);
		e.bang(0);
		// Before setEnvelopes, a 100-frame pan envelope is queued.
		assertEquals("0+100", Queued.of(e.panEnvPlayer));
		// Arrays of 4, 6, 2 and 5 doubles become 2, 3, 1 and 2 frames; the odd length 5 rounds
		// down.
		e.setEnvelopes(new double[4], new double[6], new double[2], new double[5]);
		e.bang(1);
		assertEquals("0+2", Queued.of(e.waveShaperAmpEnvPlayer));
		assertEquals("0+3", Queued.of(e.driverAmpEnvPlayer));
		assertEquals("0+1", Queued.of(e.driverRateEnvPlayer));
		assertEquals("0+2", Queued.of(e.panEnvPlayer));
		e.startLooping(2);
		// Looping runs over the whole eight-frame driver sample.
		assertEquals("0+8L", Queued.of(e.sdstws.driver));
	}

	@Test
	public void delayWarperTurnsBeatsIntoWarpRatesAndGatesSegments() {
		DelayEnvWarper w = new DelayEnvWarper();
		assertEquals(0.15, w.beatToRate(90, 1), 1e-12);
		w.loop(0);
		// loop queues two envelope frames as a loop; playSegment opens the amplitude envelope with
		// frame 0, and stopPlaying queues frame 1.
		assertEquals("0+2L", Queued.of(w.envPlayer));
		w.playSegment(0);
		assertEquals("0+1", Queued.of(w.ampEnvPlayer));
		w.stopPlaying(5);
		assertEquals("1+1", Queued.of(w.ampEnvPlayer));
	}
}
