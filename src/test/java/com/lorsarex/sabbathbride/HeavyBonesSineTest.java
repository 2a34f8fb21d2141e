/*
 * Feeds many lurker notices for a rest, then one for a pitched note, to the lurker and checks the
 * data row it produces.
 */
package com.lorsarex.sabbathbride;

import static org.junit.Assert.*;

import com.softsynth.jmsl.score.*;
import org.junit.Test;

public class HeavyBonesSineTest {

	@Test
	public void restsRaiseTheChanceUntilANoteSoundsWholeOctavesAwayForLong() {
		Score score = new Score(1, 800, 600);
		score.addNote(1, 0, 0, 0);
		score.addNote(1, 60, 0.5, 1);
		Track track = score.getMeasure(0).getStaff(0).getTrack(0);
		HeavyBonesSine bones = new HeavyBonesSine();
		// Four hundred notices about the rest leave every data entry at zero.
		for (int i = 0; i < 400; i++) bones.notifyPlayLurker(i, track, 0);
		assertArrayEquals(new double[4], bones.data, 0);
		bones.notifyPlayLurker(400, track, 1);
		// The output pitch must be 60 moved by a whole number of octaves, at most three either
		// way. The duration must lie between 5 and 10, with hold at 0.95 of it, and the velocity
		// must lie between 0.5 and 1.
		double steps = (bones.data[1] - 60) / 12;
		assertEquals(Math.rint(steps), steps, 0);
		assertTrue(steps >= -3 && steps <= 3);
		assertTrue(bones.data[0] >= 5 && bones.data[0] <= 10);
		assertEquals(0.95 * bones.data[0], bones.data[3], 1e-12);
		assertTrue(bones.data[2] >= 0.5 && bones.data[2] <= 1);
	}
}
