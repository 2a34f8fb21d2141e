/* Plain stand-in for the JMSL music framework: the score's instruments, one per staff. */
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Instrument;
import java.io.Serializable;
import java.util.Vector;

public class Orchestra implements Serializable {
	Vector instruments = new Vector();

	public void addInstrument(Instrument ins) { instruments.addElement(ins); }
	public Instrument getInstrument(String name) {
		for (int i = 0; i < instruments.size(); i++) if (name.equals(getInstrument(i).getName())) return getInstrument(i);
		return null;
	}
	/** The instrument of staff i, or null. */
	public Instrument getInstrument(int i) { return i < instruments.size() ? (Instrument)instruments.elementAt(i) : null; }
}
