/* Plain stand-in for the JMSL music framework: writes a shape of (start time, pitch, amp, hold) rows into a score; no beat-division search. */
package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.util.TimeSignature;
import java.util.Vector;

public class Transcriber {
	Score score;
	Vector timeSigs = new Vector();
	MusicShape shape;

	public void setScore(Score s) { score = s; }
	public void setTimeSignatures(Vector v) { timeSigs = v; }
	public void setSourceMusicShape(MusicShape s) { shape = s; }

	/** Notes in time order into the current staff, each lasting until the next start (the last to the end of the time signatures, or its hold); rows starting together make a chord, a leading gap a rest. */
	public void transcribe() throws SearchPathListExpansionException, ElementMissedException {
		double end = 0;
		for (int i = 0; i < timeSigs.size(); i++) {
			TimeSignature ts = (TimeSignature)timeSigs.elementAt(i);
			(i < score.size() ? score.getMeasure(i) : score.addMeasure()).setTimeSig(ts);
			end += ts.getTotalTime();
		}
		Vector rows = new Vector();
		for (int i = 0; i < shape.size(); i++) rows.addElement(shape.get(i));
		rows.sort((a, b) -> Double.compare(((double[])a)[0], ((double[])b)[0]));
		for (int i = 0, j; i < rows.size(); i = j + 1) {
			double[] r = (double[])rows.elementAt(i);
			if (i == 0 && r[0] > 0) score.addNote(r[0], 0, 0, r[0]);
			for (j = i; j + 1 < rows.size() && ((double[])rows.elementAt(j + 1))[0] == r[0]; j++);
			double next = j + 1 < rows.size() ? ((double[])rows.elementAt(j + 1))[0] : Math.max(end, r[0] + r[3]);
			Note n = score.addNote(next - r[0], r[1], r[2], r[3]);
			for (int k = i + 1; k <= j; k++) n.addInterval(((double[])rows.elementAt(k))[1]);	// same start: a chord
		}
	}
}
