/*
 * Runs each note-property plug-in over the notes of staff 0, or of both staves, in a two-staff
 * score, and checks pitch, level, accidental, hold, tie, note head and text offset on the notes
 * that were added. add gives rests a velocity of 0 and every note a hold of 0.8 of its duration.
 * levelOf gives the level that a fresh note of a pitch gets by default.
 */
package com.lorsarex.transforms;

import static org.junit.Assert.*;

import com.softsynth.jmsl.score.*;
import java.util.*;
import org.junit.Test;

public class ScorePlugInsTest {
	Score score = new Score(2, 800, 600);

	Note[] add(double dur, double... pitches) {
		Note[] n = new Note[pitches.length];
		for (int i = 0; i < n.length; i++) n[i] = score.addNote(dur, pitches[i], pitches[i] == 0 ? 0 : 0.5, dur * 0.8);
		return n;
	}

	SelectionBuffer select(int... staves) {
		SelectionBuffer sb = new SelectionBuffer();
		for (int s : staves) {
			score.getEditManager().selectStaff(s);
			sb.addAll(score.getSelectionBuffer());
		}
		return sb;
	}

	void apply(NotePropertiesTransform t) {
		t.operate(score, select(0));
	}

	static int levelOf(double pitch) {
		return NoteFactory.makeNote(1, pitch, 0.5, 1).getLevel();
	}

	@Test
	public void drumLevelsPlaceDrumPitchesAndLeaveOthers() {
		// Drum pitches 62, 77, 81 and 86 get fixed levels, 77 also gets head type 8 and 81 gets
		// mark 9. Pitch 36 and the rest keep their default level with no override.
		Note[] n = add(0.5, 62, 77, 81, 86, 36, 0);
		apply(new DrumLevelTransform());
		assertEquals(125, n[0].getLevel());
		assertEquals(130, n[1].getLevel());
		assertEquals(8, n[1].getNoteHeadType());
		assertEquals(133, n[2].getLevel());
		assertEquals(Arrays.asList(9), n[2].getMarks());
		assertEquals(131, n[3].getLevel());
		assertEquals(levelOf(36), n[4].getLevel());
		assertEquals(-1, n[4].getOverrideLevel());
		assertEquals(-1, n[5].getOverrideLevel());
	}

	@Test
	public void overrideLevelsSwitchOffAndBackOn() {
		Note[] n = add(1, 62, 64);
		apply(new DrumLevelTransform());
		// Switching overrides off restores the default level, and switching them back on returns
		// to 125, so the override value survives while it is off.
		apply(new OverrideLevelTransformOFF());
		assertEquals(levelOf(62), n[0].getLevel());
		apply(new OverrideLevelTransformON());
		assertEquals(125, n[0].getLevel());
		assertEquals(levelOf(64), n[1].getLevel());
	}

	@Test
	public void pitchMapsMapEachPitchOnceAndResortChords() {
		Note[] n = add(1, 35, 36, 59);
		n[0].addInterval(67);
		n[0].addInterval(68);
		// Pitch 35 becomes 62 and its level follows the new pitch. Chord members 67 and 68 become
		// 83 and 84 and keep their order, while 36 is left as it is.
		apply(new AlesisPitchMapTransform());
		assertEquals(62, n[0].getPitchData(), 0);
		assertEquals(levelOf(62), n[0].getLevel());
		assertEquals(36, n[1].getPitchData(), 0);
		assertEquals(83, ((Note)n[0].getIntervals().get(0)).getPitchData(), 0);
		assertEquals(84, ((Note)n[0].getIntervals().get(1)).getPitchData(), 0);
		// After this map, 62 goes to 72 and 59 goes to 62, and that 62 is not mapped again to 72,
		// so each pitch is mapped at most once per pass.
		apply(new PreachingPitchMapTransform());
		assertEquals(72, n[0].getPitchData(), 0);
		assertEquals(62, n[2].getPitchData(), 0);
		apply(new AlesisToBFD2PitchMapTransform());
		assertEquals(40, n[0].getPitchData(), 0);
	}

	@Test
	public void lytleSpellerSpellsByPitchClass() {
		Note[] n = add(1, 61, 63, 70, 64, 0);
		apply(new LytleSpeller());
		// 61 takes accidental code 1 and 63 and 70 take code 2, the codes that the comment in the
		// next test pairs with sharps and flats. 64 and the rest get no accidental.
		int[] acc = { 1, 2, 2, 0, 0 };
		for (int i = 0; i < acc.length; i++) assertEquals("note " + i, acc[i], n[i].getAcc());
	}

	@Test
	public void spellingFollowsThePreviousNoteOfTheSameStaff() {
		Note[] n = add(1, 60, 63, 61, 65, 66, 67, 66, 72, 78, 79, 82);
		score.rewind();
		score.setCurrentStaffNumber(1);
		Note c = add(1, 61)[0];
		// Both staves are spelled in one pass, and the 61 on staff 1 becomes a sharp instead of
		// following staff 0's preceding flat.
		new SpellingTransform1().operate(score, select(0, 1));
		// Eb after C, Db after a flat, F# up a semitone, Gb down one, F# up a tritone
		int[] acc = { 0, 2, 2, 0, 1, 0, 2, 0, 1, 0, 2 };
		for (int i = 0; i < acc.length; i++) assertEquals("note " + i, acc[i], n[i].getAcc());
		assertEquals(1, c.getAcc());
	}

	@Test
	public void clipHoldCapsHoldAtDurationExceptTiedNotes() {
		Note[] n = add(1, 60, 62, 64);
		n[0].setHoldData(1.5);
		n[1].setHoldData(1.5);
		n[1].setTiedOut(true);
		apply(new ClipHoldTransform());
		// A hold of 1.5 on a one-beat note is cut to 1, a tied note keeps 1.5, and a hold of 0.8
		// is already within the duration.
		assertEquals(1, n[0].getHoldData(), 0);
		assertEquals(1.5, n[1].getHoldData(), 0);
		assertEquals(0.8, n[2].getHoldData(), 0);
	}

	@Test
	public void metalPitchesGetXHeadsByLength() {
		Note[] n = add(1, 79, 60);
		Note half = add(2, 81)[0];
		apply(new PercussionMetalXNoteheadTransform());
		// Pitch 79 as a quarter gets head 3, the half-note 81 gets head 2, and 60 is not a metal
		// pitch.
		assertEquals(3, n[0].getNoteHeadType());
		assertEquals(0, n[1].getNoteHeadType());
		assertEquals(2, half.getNoteHeadType());
	}

	@Test
	public void lyricTextFollowsTheNoteLevel() throws Exception {
		Note[] n = add(1, 64, 60);
		apply(new LyricTextLeveller());
		// The private text offset is read by reflection; pitches 64 and 60 give 48 and 36.
		java.lang.reflect.Field y = Note.class.getDeclaredField("textOffsetY");
		y.setAccessible(true);
		assertEquals(48, y.getInt(n[0]));
		assertEquals(36, y.getInt(n[1]));
	}

	@Test
	public void markovReplacesTheNotesWithAChainTrainedOnThem() {
		CopyBuffer cb = new CopyBuffer();
		cb.addAll(Arrays.asList(add(1, 60)));
		MarkovTransform t = new MarkovTransform();
		t.operate(cb);
		// A chain trained on a single note gives back a single note.
		assertEquals(1, cb.size());
		cb.addAll(Arrays.asList(add(0.5, 62, 0)));
		cb.addAll(Arrays.asList(add(1, 64)));
		t.setNumNotes(6);
		t.operate(cb);
		assertEquals(6, cb.size());
		// The chain trained on 60, 62, rest, 64 must follow each learned successor. 64 has no
		// successor, so the check is skipped after 64, and 64 also stands in for the first note's
		// predecessor. Durations come from the pitch, holds are rewritten to 0.9 of the duration,
		// and velocities are 0.5 for notes and 0 for rests.
		Map<Double, Double> next = Map.of(60.0, 62.0, 62.0, 0.0, 0.0, 64.0);
		Map<Double, Double> dur = Map.of(60.0, 1.0, 62.0, 0.5, 0.0, 0.5, 64.0, 1.0);
		for (int i = 0; i < cb.size(); i++) {
			Note n = (Note)cb.get(i);
			double p = n.getPitchData(), prev = i == 0 ? 64 : ((Note)cb.get(i - 1)).getPitchData();
			assertEquals(dur.get(p), n.getDurationData(), 0);
			assertEquals(0.9 * dur.get(p), n.getHoldData(), 1e-9);
			assertEquals(p == 0 ? 0 : 0.5, n.getVelData(), 0);
			if (prev != 64) assertEquals(next.get(prev), p, 0);
		}
	}

	@Test
	public void restsAfterANoteAreTiedThrough() throws Exception {
		Note[] n = add(1, 0, 61, 0, 64, 0, 0);
		// a second voice in bar 1: a rest, then 72
		java.lang.reflect.Method insert = Track.class.getDeclaredMethod("insert", Note.class, int.class);
		insert.setAccessible(true);
		Note[] v = { NoteFactory.makeNote(2, 0, 0, 1.6), NoteFactory.makeNote(2, 72, 0.5, 1.6) };
		for (int i = 0; i < v.length; i++) insert.invoke(score.getMeasure(0).getStaff(0).getTrack(1), v[i], i);
		apply(new TieThroughRestsTransform());
		// The leading rest stays a rest, the rest after 61 becomes a 61 tied from it, and both
		// rests after 64 become 64 in a tie chain that ends on the last one, which takes 64's
		// level. In the second voice the rest stays a rest and 72 is not tied.
		double[] pitch = { 0, 61, 61, 64, 64, 64 };
		boolean[] tied = { false, true, false, true, true, false };
		for (int i = 0; i < pitch.length; i++) {
			assertEquals("note " + i, pitch[i], n[i].getPitchData(), 0);
			assertEquals("note " + i, tied[i], n[i].getTiedOut());
		}
		assertEquals(n[3].getLevel(), n[5].getLevel());
		assertTrue(v[0].isRest());
		assertFalse(v[1].getTiedOut());
	}

	@Test
	public void aRestOpeningAnotherStaffIsNotTiedToTheStaffBefore() {
		// A whole-bar 61 on staff 0 followed by a whole-bar rest on staff 1 must not be joined by
		// a tie.
		Note[] a = add(4, 61);
		score.rewind();
		score.setCurrentStaffNumber(1);
		Note[] b = add(4, 0);
		new TieThroughRestsTransform().operate(score, select(0, 1));
		assertTrue(b[0].isRest());
		assertFalse(a[0].getTiedOut());
	}
}
