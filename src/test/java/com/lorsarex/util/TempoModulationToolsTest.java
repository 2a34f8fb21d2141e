/*
 * Checks the tempo arithmetic and the naming of the written note nearest to a duration.
 */
package com.lorsarex.util;

import static com.lorsarex.util.TempoModulationTools.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class TempoModulationToolsTest {

	@Test
	public void scalesDurationsAndTemposAndNamesTheNearestNote() {
		// A 0.8 duration at tempo 50 becomes 0.8 × 75 / 50 = 1.2 at tempo 75.
		double d = calcNewDuration(50, 0.8, 75);
		assertEquals(1.2, d, 1e-9);
		// 1.2 is a dotted quarter, 1.5, times 4/5 from a five-tuplet.
		assertEquals("quarter with 1 dot, tuplet = 5", durationPropertiesOfNote(getNearestNote(d)));
		assertEquals("half with 0 dots", durationPropertiesOfNote(getNearestNote(2)));
		// 50 / (16/24) × 1 = 75.
		assertEquals(75, calcNewTempo(50, 16.0 / 24, 1), 1e-9);
	}
}
