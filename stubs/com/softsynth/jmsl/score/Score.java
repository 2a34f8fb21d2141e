/* Plain stand-in for the JMSL music framework: the score model (measures -> staves -> tracks -> notes). */
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.util.TimeSignature;
import java.io.*;
import java.util.Vector;

public class Score implements Serializable {
	int numStaves, currentStaff, currentMeasure;
	Vector measures = new Vector();
	String name;
	Orchestra orchestra;
	transient MusicJob scoreCollection;
	transient SelectionBuffer selectionBuffer;
	transient EditManager editManager;

	public Score(int numStaves, int width, int height) { this.numStaves = numStaves; }

	/** Reads a score written with ObjectOutputStream; one without a name is named after its file, less the extension. */
	public static Score load(String file) throws IOException {
		try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			Score s = (Score)in.readObject();
			if (s.name == null) s.name = new File(file).getName().replaceFirst("\\.[^.]*$", "");
			return s;
		} catch (ClassNotFoundException | ClassCastException e) {
			throw new IOException("not a score: " + file, e);
		}
	}

	public Measure addMeasure() { return addMeasure(4, 4); }
	public Measure addMeasure(int num, int den) { return addMeasure(new TimeSignature(num, den)); }
	Measure addMeasure(TimeSignature ts) {
		Measure m = new Measure(this, measures.size(), ts);
		measures.addElement(m);
		return m;
	}

	/** Appends a note to the current staff's first track, moving on to the next measure (added when missing) when the current one is full. */
	public Note addNote(double dur, double pitch, double vel, double hold) {
		if (size() == 0) addMeasure();
		Track t;
		while ((t = getMeasure(currentMeasure).getStaff(currentStaff).getTrack(0)).fill() >= getMeasure(currentMeasure).getTimeSig().getTotalTime() - 1e-9) {
			if (++currentMeasure == size()) addMeasure(getMeasure(currentMeasure - 1).getTimeSig());
		}
		Note n = NoteFactory.makeNote(dur, pitch, vel, hold);
		t.insert(n, t.size());
		return n;
	}

	public int size() { return measures.size(); }
	public Measure getMeasure(int i) { return (Measure)measures.elementAt(i); }
	public int getNumStaves() { return numStaves; }
	public int getNumTracksPerStaff() { return 4; }
	public String getName() { return name; }
	public Orchestra getOrchestra() { return orchestra; }
	public void setOrchestra(Orchestra o) { orchestra = o; }
	public MusicJob getScoreCollection() {
		if (scoreCollection == null) scoreCollection = new MusicJob();
		return scoreCollection;
	}
	public SelectionBuffer getSelectionBuffer() {
		if (selectionBuffer == null) selectionBuffer = new SelectionBuffer();
		return selectionBuffer;
	}
	public EditManager getEditManager() {
		if (editManager == null) editManager = new EditManager(this);
		return editManager;
	}
	public void rewind() { currentMeasure = 0; }
	public void setCurrentStaffNumber(int i) { currentStaff = i; }
}
