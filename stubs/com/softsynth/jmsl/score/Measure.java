/* Plain stand-in for the JMSL music framework: a measure, one Staff per score stave. */
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.util.TimeSignature;
import java.io.Serializable;
import java.util.Vector;

public class Measure implements Serializable {
	Score score;
	int index;
	Vector staves = new Vector();
	TimeSignature timeSig;
	Tempo tempo = new Tempo();

	Measure(Score score, int index, TimeSignature ts) {
		this.score = score;
		this.index = index;
		timeSig = ts;
		for (int i = 0; i < score.numStaves; i++) staves.addElement(new Staff(this, i, score.getNumTracksPerStaff()));
	}

	public int size() { return staves.size(); }
	public Staff getStaff(int i) { return (Staff)staves.elementAt(i); }
	public Tempo getTempo() { return tempo; }
	public void setTempo(double bpm) { tempo.bpm = bpm; }
	public TimeSignature getTimeSig() { return timeSig; }
	public void setTimeSig(TimeSignature ts) { timeSig = ts; }
}
