/* Plain stand-in for the JMSL music framework: one staff of a measure, holding tracks. */
package com.softsynth.jmsl.score;

import java.io.Serializable;
import java.util.Vector;

public class Staff implements Serializable {
	Measure measure;
	int index;
	Vector tracks = new Vector();
	Clef clef = new Clef();
	KeySignature keySignature = new KeySignature();

	Staff(Measure m, int index, int numTracks) {
		measure = m;
		this.index = index;
		for (int i = 0; i < numTracks; i++) tracks.addElement(new Track(this, i));
	}

	public int size() { return tracks.size(); }
	public Track getTrack(int i) { return (Track)tracks.elementAt(i); }
	public int getStaffIndex() { return index; }
	public Clef getClef() { return clef; }
	public KeySignature getKeySignature() { return keySignature; }
}
