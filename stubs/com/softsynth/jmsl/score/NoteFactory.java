/* Plain stand-in for the JMSL music framework: makes notes, derives notation from duration and pitch. */
package com.softsynth.jmsl.score;

public class NoteFactory {
	static final int[] TUPLETS = { 0, 3, 5, 7 };
	static final double[] DOTS = { 1, 1.5, 1.75 };
	// diatonic letter index (C=0) per pitch class, sharp and flat spelling
	static final int[] SHARP = { 0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6 }, FLAT = { 0, 1, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6 };

	/** Beats of a core duration (0 whole .. 7 128th) with dots and tuplet (t in the time of the next lower power of 2). */
	static double notated(int core, int dots, int tuplet) {
		double v = 4.0 / (1 << core) * DOTS[dots];
		if (tuplet > 0) v *= Integer.highestOneBit(tuplet - 1) / (double)tuplet;
		return v;
	}

	static void setDuration(Note n, double dur) {
		double best = Double.MAX_VALUE;
		for (int t : TUPLETS) for (int d = 0; d < DOTS.length; d++) for (int c = 0; c < Note.coreDurationNames.length; c++) {
			double err = Math.abs(notated(c, d, t) - dur);
			if (err < best - 1e-9) { best = err; n.coreDuration = c; n.numDots = d; n.tuplet = t; }
		}
	}

	public static Note makeNote(double dur) {
		return makeNote(dur, 60, 0.5, dur);
	}

	public static Note makeNote(double dur, double pitch, double vel, double hold) {
		Note n = new Note();
		n.data = new double[] { dur, pitch, vel, hold };
		setDuration(n, dur);
		updateFromPitch(n);
		return n;
	}

	/** Level and accidental from pitch and accidental preference. */
	public static void updateFromPitch(Note n) {
		int p = (int)n.getPitchData(), pc = ((p % 12) + 12) % 12;
		boolean black = SHARP[pc] != FLAT[pc];
		boolean flat = black && n.accPref == 1;
		n.acc = black ? (flat ? 2 : 1) : 0;
		n.level = 7 * (Math.floorDiv(p, 12) - 1) + (flat ? FLAT[pc] : SHARP[pc]) + 92;
	}

	public static void setLevelPitch(Note n, double pitch) {
		n.setPitchData(pitch);
		updateFromPitch(n);
	}
}
