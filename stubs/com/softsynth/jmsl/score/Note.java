/* Plain stand-in for the JMSL music framework: a score note (data, notation, chord, position). */
package com.softsynth.jmsl.score;

import java.io.Serializable;
import java.util.Vector;

public class Note implements Serializable {
	public static String[] coreDurationNames = { "whole", "half", "quarter", "eighth", "sixteenth", "thirtysecond", "sixtyfourth", "hundredtwentyeighth" };
	double[] data = new double[4];	// dur, pitch, vel, hold
	int coreDuration = 2, numDots, tuplet, dynamic, acc, accPref, level, overrideLevel = -1, noteHeadType, textOffsetY;
	boolean tiedOut, slurredOut, beamedOut, crescOut, decrescOut, is8va, is8vb, overrideOn;
	String text;
	Vector marks = new Vector(), intervals = new Vector();
	Note handle;
	Track track;

	public double getDurationData() { return data[0]; }
	public double getPitchData() { return data[1]; }
	public void setPitchData(double p) { data[1] = p; }
	public double getVelData() { return data[2]; }
	public void setVelData(double v) { data[2] = v; }
	public double getHoldData() { return data[3]; }
	public void setHoldData(double h) { data[3] = h; }
	public double[] getData() { return data; }
	public double[] getPerformanceData() { return (double[])data.clone(); }

	public boolean isRest() { return data[1] == 0; }
	public boolean isChord() { return intervals.size() > 0; }
	public boolean isInterval() { return handle != null; }
	public Note getHandle() { return handle; }
	public Vector getIntervals() { return intervals; }
	public Note addInterval(double pitch) {
		Note n = NoteFactory.makeNote(data[0], pitch, data[2], data[3]);
		n.handle = this;
		intervals.addElement(n);
		return n;
	}
	/** Sorts the chord's intervals by pitch; n may be the handle or one of its intervals. */
	public static void resortChord(Note n) {
		Note h = n.handle != null ? n.handle : n;
		h.intervals.sort((a, b) -> Double.compare(((Note)a).data[1], ((Note)b).data[1]));
	}

	public int getCoreDuration() { return coreDuration; }
	public int getNumDots() { return numDots; }
	public int getTuplet() { return tuplet; }
	/** Notated length in beats: core value with dots and tuplet ratio. */
	public double getNoteDur() { return NoteFactory.notated(coreDuration, numDots, tuplet); }
	public int getDynamic() { return dynamic; }
	public boolean getTiedOut() { return tiedOut; }
	public void setTiedOut(boolean b) { tiedOut = b; }
	public boolean getSlurredOut() { return slurredOut; }
	public void setSlurredOut(boolean b) { slurredOut = b; }
	public boolean getBeamedOut() { return beamedOut; }
	public void setBeamedOut(boolean b) { beamedOut = b; }
	public boolean getCrescOut() { return crescOut; }
	public boolean getDecrescOut() { return decrescOut; }
	/** 0 natural, 1 sharp, 2 flat. */
	public int getAcc() { return acc; }
	/** 0 prefer sharps, 1 flats, 2 natural. */
	public int getAccPref() { return accPref; }
	public void setAccPref(int p) { accPref = p; }
	public boolean is8va() { return is8va; }
	public void set8va(boolean b) { is8va = b; }
	public boolean is8vb() { return is8vb; }
	public void set8vb(boolean b) { is8vb = b; }
	public String getText() { return text; }
	public void setText(String s) { text = s; }
	public void setTextOffsetY(int y) { textOffsetY = y; }
	/** Staff position (diatonic steps, E4 = 122); the override level when it is on. */
	public int getLevel() { return overrideOn && overrideLevel != -1 ? overrideLevel : level; }
	public int getNoteHeadType() { return noteHeadType; }
	public void setNoteHeadType(int t) { noteHeadType = t; }
	public int getOverrideLevel() { return overrideLevel; }
	public void setOverrideLevel(int l) { overrideLevel = l; }
	public void setOverrideLevel(boolean on) { overrideOn = on; }
	public Vector getMarks() { return marks; }
	public void addMark(int m) { marks.addElement(Integer.valueOf(m)); }

	public Track getTrack() { return handle != null ? handle.getTrack() : track; }
	public int getMeasureIndex() { Track t = getTrack(); return t == null ? -1 : t.staff.measure.index; }
	public int getStaffIndex() { Track t = getTrack(); return t == null ? -1 : t.staff.index; }
	public int getNoteIndex() { Track t = getTrack(); return t == null ? -1 : t.getChildren().indexOf(handle != null ? handle : this); }
}
