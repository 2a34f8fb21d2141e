/*
 * Builds a sequence of parallel collections, each with a time signature and a repeat count, and
 * transcribes it into a score. It checks the measure count, the time signatures, and each staff's
 * pitches and durations.
 */
package com.lorsarex.util;

import static org.junit.Assert.*;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.SequentialCollection;
import com.softsynth.jmsl.score.*;
import com.softsynth.jmsl.util.TimeSignature;
import org.junit.Test;

public class TranscribeSeqColOfParColWithTimeSigTest {

	/**
	 * Arguments come in (duration, pitch) pairs; amplitude is 0.5 and hold is 80% of the duration.
	 */
	static MusicShape shape(double... durPitch) {
		MusicShape s = new MusicShape(4);
		for (int i = 0; i < durPitch.length; i += 2) s.add(durPitch[i], durPitch[i + 1], 0.5, durPitch[i] * 0.8);
		return s;
	}

	/**
	 * Each melody becomes one staff, in the order added.
	 */
	static ParColWithTimeSig par(int num, int repeats, MusicShape... melodies) {
		ParColWithTimeSig p = new ParColWithTimeSig();
		p.setTimeSignature(new TimeSignature(num, 4));
		p.setRepeats(repeats);
		for (MusicShape m : melodies) p.add(m);
		return p;
	}

	/**
	 * Lists track 0 of one staff as pitch:duration, with "| " closing each measure.
	 */
	static String staff(Score s, int staff) {
		String r = "";
		for (int m = 0; m < s.size(); m++) {
			Track t = s.getMeasure(m).getStaff(staff).getTrack(0);
			for (int i = 0; i < t.size(); i++) r += (int)t.getNote(i).getPitchData() + ":" + t.getNote(i).getDurationData() + " ";
			r += "| ";
		}
		return r;
	}

	@Test
	public void putsEachMelodyIntoMeasuresOfItsTimeSignatures() {
		SequentialCollection seq = new SequentialCollection();
		// 3/4, played once: staff 0 gets 60, a rest (pitch 0) and 62, one beat each; staff 1 gets
		// 48 lasting 3.
		seq.add(par(3, 1, shape(1, 60, 1, 0, 1, 62), shape(3, 48)));
		// 2/4, played twice, so it fills two measures.
		seq.add(par(2, 2, shape(2, 64), shape(1, 50, 1, 52)));
		Score s = new TranscribeSeqColOfParColWithTimeSig().transcribe(seq);
		// One measure from the first collection plus two repeats of the second makes 3.
		assertEquals(3, s.size());
		assertEquals(new TimeSignature(3, 4), s.getMeasure(0).getTimeSig());
		assertEquals(new TimeSignature(2, 4), s.getMeasure(2).getTimeSig());
		// the rest lengthens the note before it
		assertEquals("60:2.0 62:1.0 | 64:2.0 | 64:2.0 | ", staff(s, 0));
		assertEquals("48:3.0 | 50:1.0 52:1.0 | 50:1.0 52:1.0 | ", staff(s, 1));
	}

	@Test
	public void givesNoScoreForAnEmptyCollection() {
		TranscribeSeqColOfParColWithTimeSig t = new TranscribeSeqColOfParColWithTimeSig();
		// Both a null collection and an empty one give null, not an empty score.
		assertNull(t.transcribe(null));
		assertNull(t.transcribe(new SequentialCollection()));
	}
}
