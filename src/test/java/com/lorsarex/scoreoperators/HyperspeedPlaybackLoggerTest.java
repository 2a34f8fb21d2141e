/*
 * Runs the logger operator on a two-staff score, waits for hyper-speed playback to finish, checks
 * that the score's own orchestra is back in place and compares the sorted log body with the notes
 * that sound.
 */
package com.lorsarex.scoreoperators;

import static org.junit.Assert.*;

import com.softsynth.jmsl.score.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;

public class HyperspeedPlaybackLoggerTest {

	@Test
	public void logsTheSoundingNotesOfEveryStaffThenRestoresTheOrchestra() throws Exception {
		Score score = new Score(2, 800, 600);
		score.addNote(1, 60, 0.5, 0.8);
		// A zero-velocity rest whose time still shifts the next note to 2.0, and which does not
		// appear in the log.
		score.addNote(1, 0, 0, 0);
		score.addNote(2, 62, 0.6, 1.5);
		score.rewind();
		score.setCurrentStaffNumber(1);
		score.addNote(4, 48, 0.7, 3);
		Orchestra orch = new Orchestra();
		score.setOrchestra(orch);
		// the operator writes to logs/ in the working folder
		File log = new File("logs", "HyperspeedPlaybackLogger.log");
		boolean hadDir = log.getParentFile().exists();
		try {
			new HyperspeedPlaybackLogger().operate(score);
			// Waits up to 2 seconds for the score collection to stop.
			for (int i = 0; i < 200 && score.getScoreCollection().isRunning(); i++) Thread.sleep(10);
			assertSame(orch, score.getOrchestra());
			List<String> lines = Files.readAllLines(log.toPath());
			// Drops the first two lines of the log, which are not note rows, and sorts the rest,
			// because notes from both staves at time 0.0 can appear in either order.
			lines = new ArrayList<>(lines.subList(2, lines.size()));
			Collections.sort(lines);
			assertEquals(Arrays.asList("0.0\t48.0\t0.7\t3.0", "0.0\t60.0\t0.5\t0.8", "2.0\t62.0\t0.6\t1.5"), lines);
		} finally {
			log.delete();
			// The logs folder is removed only if this test created it.
			if (!hadDir) log.getParentFile().delete();
		}
	}
}
