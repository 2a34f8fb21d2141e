/* Plain stand-in for the JMSL music framework: a track of a staff; its children are its Notes. */
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.MusicJob;

public class Track extends MusicJob {
	Staff staff;
	int index;

	Track(Staff staff, int index) { this.staff = staff; this.index = index; }

	public Object get(int i) { return getChildren().elementAt(i); }
	public Note getNote(int i) { return (Note)getChildren().elementAt(i); }
	public int getTrackIndex() { return index; }
	public Staff getStaff() { return staff; }

	void insert(Note n, int i) { n.track = this; getChildren().insertElementAt(n, i); }

	/** Sum of the notes' durations. */
	double fill() {
		double t = 0;
		for (int i = 0; i < size(); i++) t += getNote(i).getDurationData();
		return t;
	}
}
