/*
 * Turns the regions queued on an envelope player's or sample reader's port into one short string,
 * so a test can check a whole queue with a single assertEquals.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.SampleReader;
import java.util.Vector;

/** What a player's queue holds, as "startFrame+numFrames" entries, "L" marking a loop. */
public class Queued {
	public static String of(EnvelopePlayer p) {
		return of(p.envelopePort.getQueued());
	}

	public static String of(SampleReader r) {
		return of(r.samplePort.getQueued());
	}

	static String of(Vector q) {
		StringBuilder b = new StringBuilder();
		for (Object o : q) {
			// Each entry is an Object[] whose second element holds start frame, frame count and
			// loop flag; {2,3,1} prints "2+3L".
			int[] r = (int[])((Object[])o)[1];
			b.append(b.length() > 0 ? " " : "").append(r[0]).append('+').append(r[1]).append(r[2] == 1 ? "L" : "");
		}
		return b.toString();
	}
}
