/*
 * Fills staves of a three-staff score, selects whole staves and runs the operator. The operator is
 * expected to read the first two selected staves into two shapes, report a result string and, once
 * confirmed, write the morph onto staff 0, which morph() then reads back as pitch:duration text.
 */
package com.lorsarex.scoreoperators;

import static org.junit.Assert.*;

import com.softsynth.jmsl.score.*;
import java.util.*;
import org.junit.Test;

public class CyclingMorpherOperatorTest {
	Score score = new Score(3, 800, 600);
	CyclingMorpherOperator op = new CyclingMorpherOperator();

	/**
	 * The rewind makes each staff start from the first measure.
	 */
	void staff(int s, double... pitches) {
		score.rewind();
		score.setCurrentStaffNumber(s);
		for (double p : pitches) score.addNote(1, p, 0.5, 0.8);
	}

	/**
	 * Each selectStaff call is followed by a copy of the selection, so that the union of every
	 * listed staff can be restored at the end.
	 */
	void select(int... staves) {
		Vector all = new Vector();
		for (int s : staves) {
			score.getEditManager().selectStaff(s);
			all.addAll(score.getSelectionBuffer());
		}
		score.getSelectionBuffer().clear();
		score.getSelectionBuffer().addAll(all);
	}

	/** "pitch:duration" of staff 0's notes; the editor can't open headless, so OK is called as the editor does. */
	List<String> morph() {
		score.setCurrentStaffNumber(0);
		op.operate(score);
		op.booleanSelected(null, true);
		List<String> notes = new ArrayList<>();
		for (int m = 0; m < score.size(); m++) {
			Track t = score.getMeasure(m).getStaff(0).getTrack(0);
			for (int i = 0; i < t.size(); i++) notes.add((int)t.getNote(i).getPitchData() + ":" + t.getNote(i).getDurationData());
		}
		return notes;
	}

	@Test
	public void morphsTheFirstStaffIntoTheSecondWithTheChosenInterpolator() {
		staff(0, 60, 60);
		staff(1, 72, 72);
		select(0, 1);
		op.setInterpolatorType_0_or_1(0);
		// The two source notes come first, then four rows rising 60, 64, 68, 72 under interpolator
		// type 0, each lasting one beat.
		assertEquals(Arrays.asList("60:1.0", "60:1.0", "60:1.0", "64:1.0", "68:1.0", "72:1.0"), morph());
	}

	@Test
	public void restsTakeTimeInTheTranscribedMorph() {
		staff(0, 60, 0, 62, 64);
		staff(1, 60, 0, 62, 64);
		select(0, 1);
		op.setNumCycles(1);
		// The rest adds its beat to the preceding 60, which is why a two-beat 60 is expected.
		assertEquals(Arrays.asList("60:2.0", "62:1.0", "64:1.0"), morph().subList(4, 7));
	}

	@Test
	public void takesTheFirstTwoSelectedStavesLeavingChordMembersOut() {
		staff(1, 60, 0);
		score.getMeasure(0).getStaff(1).getTrack(0).getNote(0).addInterval(64);
		staff(2, 67, 69);
		// Staves are selected in the order 2, 1, yet musicShape1 holds staff 1, so the lower staff
		// number comes first. The chord member 64 is left out and the rest is kept as pitch 0.
		select(2, 1);
		op.operate(score);
		assertEquals(2, op.musicShape1.size());
		assertEquals(60, op.musicShape1.get(0, 1), 0);
		assertEquals(0, op.musicShape1.get(1, 1), 0);
		assertEquals(67, op.musicShape2.get(0, 1), 0);
		assertEquals("CyclingMorpher on staves 1 and 2", op.getResultString());
	}

	@Test
	public void needsSelectedNotesInTwoStaves() {
		staff(0, 60, 62);
		staff(1, 64);
		// With only one staff selected, neither shape is built and the result string explains why.
		select(0);
		op.operate(score);
		assertNull(op.musicShape1);
		assertEquals("CyclingMorpher needs selected notes in two staves", op.getResultString());
	}
}
