/* Plain stand-in for the JMSL music framework: writes a shape of (start time, pitch, amp, hold) rows into a score; no beat-division search. */
package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Track;
import com.softsynth.jmsl.util.TimeSignature;
import java.util.Vector;

public class Transcriber {
	Score score;
	Vector timeSigs = new Vector();
	MusicShape shape;

	public void setScore(Score s) { score = s; }
	public void setTimeSignatures(Vector v) { timeSigs = v; }
	public void setSourceMusicShape(MusicShape s) { shape = s; }

	/** Notes in time order into the current staff from where its notes end, each lasting until the next start (the last to the end of the time signatures, or, past them, for its hold; a row of pitch 0 is a rest); rows starting together make a chord, a leading gap a rest. A note crossing a barline is split there and tied over. */
	public void transcribe() throws SearchPathListExpansionException, ElementMissedException {
		double end = 0, begin = 0;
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
			if (i == 0) {
				begin = begin();
				if (r[0] > 0) put(begin, r[0], 0, 0, r[0], rows, 1, 0);
			}
			for (j = i; j + 1 < rows.size() && ((double[])rows.elementAt(j + 1))[0] == r[0]; j++);
			double next = j + 1 < rows.size() ? ((double[])rows.elementAt(j + 1))[0] : Math.max(end - begin, r[0] + r[3]);
			if (next > r[0] + 1e-9) put(begin + r[0], next - r[0], r[1], r[2], r[3], rows, i + 1, j);	// same start: a chord
		}
	}

	/** Staff position where the current staff's next note goes: an empty note is added there and taken out again. */
	double begin() {
		Note n = score.addNote(0, 0, 0, 0);
		Track t = n.getTrack();
		double at = 0;
		for (int m = 0; m < n.getMeasureIndex(); m++) at += score.getMeasure(m).getTimeSig().getTotalTime();
		t.getChildren().removeElement(n);
		for (int i = 0; i < t.size(); i++) at += t.getNote(i).getDurationData();
		return at;
	}

	/** The first barline after staff position at; measures past the score's end repeat its last time signature. */
	double barAfter(double at) {
		double bar = 0;
		for (int m = 0; bar <= at + 1e-9; m++) bar += score.getMeasure(Math.min(m, score.size() - 1)).getTimeSig().getTotalTime();
		return bar;
	}

	/** Adds a note at staff position at with rows[from..to]'s pitches as chord members, one tied part per measure it crosses. */
	void put(double at, double dur, double pitch, double vel, double hold, Vector rows, int from, int to) {
		for (double d; ; at += d, hold = Math.max(hold - d, 0)) {
			Note n = score.addNote(d = Math.min(dur, barAfter(at) - at), pitch, vel, hold);
			for (int k = from; k <= to; k++) n.addInterval(((double[])rows.elementAt(k))[1]);
			if ((dur -= d) < 1e-9) return;
			n.setTiedOut(pitch != 0);
		}
	}
}
