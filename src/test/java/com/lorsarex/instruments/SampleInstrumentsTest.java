/*
 * Builds sample-playing instruments against silent WAV files in a temporary folder. It checks
 * which sample each pitch loads, how a cello voice is set up to play one, and what the XML save
 * writes. The last test builds every K1m, Mums and Siedlaczek instrument and checks that each
 * sample file is named after the pitch it is mapped to.
 */
package com.lorsarex.instruments;

import static org.junit.Assert.*;

import com.softsynth.jmsl.jsyn.SimpleSamplePlayingInstrument;
import com.softsynth.jmsl.util.SimpleXMLSaver;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthSampleQueue;
import java.io.*;
import java.util.*;
import java.util.regex.*;
import javax.sound.sampled.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SampleInstrumentsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A mono 16-bit 44.1 kHz WAV of n silent frames at dir/rel. */
	static File wav(File dir, String rel, int n) throws IOException {
		File f = new File(dir, rel);
		// Makes parent folders as needed, so rel may include subfolders; n frames of zero bytes,
		// two bytes each.
		f.getParentFile().mkdirs();
		AudioFormat fmt = new AudioFormat(44100, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[2 * n]), fmt, n), AudioFileFormat.Type.WAVE, f);
		return f;
	}

	/**
	 * Pitch classes in semitone order from c, with s for sharp, so a name's index is its step in
	 * the octave.
	 */
	static final List NOTES = Arrays.asList("c cs d ds e f fs g gs a as b".split(" "));

	static String xml(Object ins) {
		StringWriter w = new StringWriter();
		new SimpleXMLSaver(ins, "jmslscoreinstrument").writeXML(new PrintWriter(w));
		return w.toString();
	}

	static void quietly(Runnable r) {
		// Sends System.out to a null stream while r runs and restores it even if r throws;
		// buildFromAttributes output is silenced this way.
		PrintStream o = System.out;
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		try {
			r.run();
		} finally {
			System.setOut(o);
		}
	}

	static class Cello extends MumsBowedCello {
		Cello(String dir) {
			super(dir);
		}

		/** The voice the next note gets: made now, free again at once. */
		SynthNote nextVoice() {
			return (SynthNote)allocator.allocate(0, 0);
		}
	}

	@Test
	public void drumKitLoadsItsSamplesByDrumPitchAndWritesThemToXml() throws IOException {
		File dir = tmp.getRoot();
		// Only two of the kit's files exist.
		wav(dir, "hr16/AlesisKick.wav", 100);
		wav(dir, "hr16/AlesisClosedHihat.wav", 200);
		AlesisDrumMachine kit = new AlesisDrumMachine(dir.getPath());
		quietly(kit::buildFromAttributes);
		assertEquals(100, kit.getSynthSample(DrumPitches.KICK).getNumFrames());
		// Closed hihat and foot hihat share one sample object; snare has no file and gives null.
		assertSame(kit.getSynthSample(DrumPitches.CLOSED_HIHAT), kit.getSynthSample(DrumPitches.CLOSED_HIHAT_FOOT));
		assertNull(kit.getSynthSample(DrumPitches.SNARE));
		String x = xml(kit);
		// The name ends in a number after "Alesis HR 16_", so any digits are accepted.
		assertTrue(x, x.matches("(?s).*<name>Alesis HR 16_\\d+</name>.*"));
		assertTrue(x.contains("<sampleDirectory>" + dir.getPath() + "</sampleDirectory>"));
		assertTrue(x.contains("<entry key=\"59\">hr16/AlesisClosedHihat.wav</entry>"));
		// All twelve map entries are written, including those whose files are missing; entries are
		// counted by splitting on "<entry ".
		assertEquals(12, x.split("<entry ").length - 1);
	}

	@Test
	public void bowedCelloPlaysTheSampleOfThePitchAndWritesItsSamplesToXml() throws IOException {
		File dir = tmp.getRoot();
		wav(dir, "mums/cello_bowed/c4.wav", 300);
		wav(dir, "mums/cello_bowed/d4.wav", 500);
		Cello cello = new Cello(dir.getPath());
		quietly(cello::buildFromAttributes);
		SynthNote v = cello.nextVoice();
		// Returns play time 1.0 plus duration 1.0 times stretch 2.0, which is 3.0; pitch 62 picks
		// d4.wav, the 500-frame file.
		assertEquals(3.0, cello.play(1.0, 2.0, new double[] { 1.0, 62, 0.8, 0.5 }), 1e-9);
		Object[] played = (Object[])((SynthSampleQueue)v.getPort("samplePort")).getQueued().firstElement();
		assertSame(cello.getSynthSample(62), played[0]);
		assertEquals(500, cello.getSynthSample(62).getNumFrames());
		// The voice's frequency is set to the file's 44100 Hz rate.
		assertEquals(44100, v.frequency.get(), 1e-6);
		assertEquals(0.8, v.amplitude.get(), 0);
		String x = xml(cello);
		// The map runs from pitch 36 (c2) to 79 (g5), which is 44 entries, written whether or not
		// the files exist.
		assertTrue(x.contains("<entry key=\"36\">mums/cello_bowed/c2.wav</entry>"));
		assertTrue(x.contains("<entry key=\"79\">mums/cello_bowed/g5.wav</entry>"));
		assertEquals(44, x.split("<entry ").length - 1);
	}

	/** Each file is named after its pitch: a number (K1m), or a note name whose octave is offset per library. */
	@Test
	public void everySampleFileIsNamedAfterItsPitch() {
		SimpleSamplePlayingInstrument[] all = { new K1mBCl(""), new K1mBass(""), new K1mBowedString(""), new K1mGuitar(""),
			new K1mSax(""), new MumsBowedCello(""), new MumsBowedViola(""), new MumsBowedViolaTolerable(""), new MumsBowedViolin(""),
			new SiedlaczekBowedCello(""), new SiedlaczekBowedViola(""), new SiedlaczekBowedViolin(""), new SiedlaczekQuietCello(""),
			new SiedlaczekQuietViola(""), new SiedlaczekQuietViolin("") };
		// note captures pitch class and a one-digit octave from names like cs4.wav; num captures a
		// trailing number.
		Pattern note = Pattern.compile(".*/([a-g]s?)(\\d)\\.wav"), num = Pattern.compile(".*\\D(\\d+)\\.wav");
		for (SimpleSamplePlayingInstrument ins : all) {
			quietly(ins::buildFromAttributes);
			Integer offset = null;
			for (Object o : ins.getSampleFiles().entrySet()) {
				Map.Entry e = (Map.Entry)o;
				String f = (String)e.getValue();
				int pitch = (Integer)e.getKey();
				Matcher m = note.matcher(f);
				if (m.matches()) {
					// Offset is pitch − class index − 12 × octave; c2 at 36 gives 36 − 0 − 24 =
					// 12. Every note-named file of one instrument must share it.
					int off = pitch - NOTES.indexOf(m.group(1)) - 12 * Integer.parseInt(m.group(2));
					assertTrue(ins.getName() + " " + f + " at " + pitch, offset == null || offset == off);
					offset = off;
				} else {
					m = num.matcher(f);
					assertTrue(f, m.matches());
					// A number-named file must carry its pitch itself.
					assertEquals(ins.getName() + " " + f, Integer.parseInt(m.group(1)), pitch);
				}
			}
		}
	}
}
