/*
 * Plays a three-note score at hyper speed through an orchestra holding one HeavyBones instrument,
 * then checks each note's velocity after playback.
 */
package com.lorsarex.sabbathbride;

import static org.junit.Assert.*;

import com.softsynth.jmsl.score.*;
import com.softsynth.jmsl.score.util.HyperTimePlayback;
import org.junit.Test;

public class HeavyBonesTest {

	@Test
	public void lowersTheVelocityOfEachNoteItHearsPlayed() {
		Score score = new Score(1, 800, 600);
		Note a = score.addNote(1, 60, 0.5, 0.8), rest = score.addNote(1, 0, 0.3, 0), b = score.addNote(1, 62, 0.05, 0.8);
		Orchestra orch = new Orchestra();
		orch.addInstrument(new HeavyBones());
		score.setOrchestra(orch);
		HyperTimePlayback htp = new HyperTimePlayback();
		htp.setScore(score);
		htp.playScoreAtHyperSpeed();
		// The first note's velocity falls from 0.8 to 0.4 and the last note's from 0.8 to 0, while
		// the rest keeps its 0.3.
		assertEquals(0.4, a.getVelData(), 1e-9);
		assertEquals(0.3, rest.getVelData(), 0);
		assertEquals(0, b.getVelData(), 0);
	}
}
