/*
 * Compares small scores and checks the text ScoreDiff logs. Equal scores log nothing; changed
 * pitches, chord intervals, note counts and score sizes each log a specific message.
 */
package com.lorsarex.util;

import static org.junit.Assert.*;

import com.softsynth.jmsl.score.*;
import java.io.*;
import org.junit.Test;

public class ScoreDiffTest {

	/**
	 * One staff and one 3/4 measure holding pitches 60 and 62; any arguments become chord
	 * intervals on the second note, so score() gives no chord.
	 */
	static Score score(double... chord) {
		Score s = new Score(1, 800, 600);
		s.addMeasure(3, 4);
		s.addNote(1, 60, 0.5, 0.8);
		Note n = s.addNote(1, 62, 0.5, 0.8);
		for (double p : chord) n.addInterval(p);
		return s;
	}

	static String diff(Score a, Score b) {
		StringWriter out = new StringWriter();
		ScoreDiff d = new ScoreDiff(a, b);
		d.setLog(new PrintWriter(out, true));
		// The diff writes its report to the StringWriter set as its log, which is returned as
		// text.
		d.diff();
		return out.toString();
	}

	@Test
	public void reportsAChangedNoteAndNothingForEqualScores() {
		Score a = score(65, 69), b = score(65, 69);
		assertEquals("", diff(a, b));
		// Lowers score 2's second note from 62 to 61; position 1 in the message is the pitch slot
		// of the note data.
		NoteFactory.setLevelPitch(b.getMeasure(0).getStaff(0).getTrack(0).getNote(1), 61);
		String log = diff(a, b);
		assertTrue(log, log.contains("Note from score 2, measure 0, staff: 0, track: 0, note#: 1\nnote data difference at position 1, 62.0 != 61.0"));
	}

	@Test
	public void comparesChordIntervalsInPitchOrder() {
		// Both chords sort to 65, 67, 69, so the order in which intervals were added doesn't
		// matter.
		assertEquals("", diff(score(69, 65, 67), score(67, 69, 65)));
		String log = diff(score(65, 69), score(65, 70));
		// In pitch order the second interval differs, 69 against 70.
		assertTrue(log, log.contains("interval # 2\nnote data difference at position 1, 69.0 != 70.0"));
		assertTrue(diff(score(65), score(65, 69)).contains("Number of intervals in chord differs"));
		// A note with no intervals against one with an interval counts as chord versus non-chord.
		assertTrue(diff(score(), score(65)).contains("One is chord to other is not"));
	}

	@Test
	public void stopsComparingNotesWhenTheCountsDiffer() {
		Score b = new Score(1, 800, 600);
		b.addMeasure(3, 4);
		b.addNote(1, 60, 0.5, 0.8);
		String log = diff(score(), b);
		// Two notes against one: the counts are reported and the note-by-note comparison ends.
		assertTrue(log, log.contains("measure 0, staff 0, track 0, size (num notes) differs 2 != 1"));
		assertTrue(log, log.contains("compareNotes() stopping early"));
	}

	@Test
	public void comparesTheMeasuresAndStavesBothScoresHaveWhenScore1HasMore() {
		// Two staves and two empty measures against one staff and one measure; only measure 0,
		// staff 0 exist in both, giving 0 notes against 2.
		Score a = new Score(2, 800, 600);
		a.addMeasure(3, 4);
		a.addMeasure(4, 4);
		Score b = score();
		String log = diff(a, b);
		assertTrue(log, log.contains("score sizes differ 2 != 1"));
		assertTrue(log, log.contains("score num staves differ 2 != 1"));
		assertTrue(log, log.contains("measure 0, staff 0, track 0, size (num notes) differs 0 != 2"));
	}
}
