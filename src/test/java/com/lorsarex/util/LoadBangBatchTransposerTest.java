/*
 * Builds a two-staff score with a two-instrument orchestra and serializes it where the
 * transposer's main reads it. It then runs that main in a separate JVM whose working folder is the
 * temporary root. Finally it checks the console text and the LilyPond file written for the Bb
 * transposition.
 */
package com.lorsarex.util;

import static org.junit.Assert.*;

import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.score.*;
import java.io.*;
import java.nio.file.Files;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class LoadBangBatchTransposerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void transposesStaffOneOfTheLoadedScoreIntoLilyPond() throws Exception {
		Score score = new Score(2, 800, 600);
		// Staff 0 holds one note, 72 lasting 4; it is expected to come out untransposed as c''1.
		score.addNote(4, 72, 0.5, 3);
		score.rewind();
		score.setCurrentStaffNumber(1);
		// 48 and 58, each lasting 2, are expected a whole step higher as d2 and c'2.
		score.addNote(2, 48, 0.5, 1.5);
		score.addNote(2, 58, 0.5, 1.5);
		Orchestra orch = new Orchestra();
		orch.addInstrument(new InstrumentAdapter());
		InstrumentAdapter bcl = new InstrumentAdapter();
		bcl.setName("bass clarinet_bcl");
		orch.addInstrument(bcl);
		score.setOrchestra(orch);
		// The path is resolved under the temporary root, so the child process finds it relative to
		// its working folder.
		File dir = new File(tmp.getRoot(), "E:/documents/JMSLScoreWork/loadbang");
		dir.mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "YouAreAGiant.zip")))) {
			out.writeObject(score);
		}
		// its main reads and writes relative to the working folder
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
			LoadBangBatchTransposer.class.getName()).directory(tmp.getRoot()).redirectErrorStream(true).start();
		// Reads all output, with errors merged in, before waiting, so the child cannot stall on a
		// full pipe.
		String said = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		// The whole output is the failure message, to show what the child printed.
		assertTrue(said, said.contains("done writing YouAreAGiantBb"));
		String ly = new String(Files.readAllBytes(new File(dir, "lily/Bb/YouAreAGiantBb.ly").toPath()));
		assertTrue(ly, ly.contains("c''1 |"));
		assertTrue(ly, ly.contains("d2 c'2 |"));
	}
}
