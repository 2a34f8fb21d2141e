/* Plain stand-in for the JMSL music framework: the global list of beat division schemes (kept only). */
package com.softsynth.jmsl.score.transcribe;

import java.util.Vector;

public class BeatDivisionSchemeList {
	static Vector schemes = new Vector();

	public static void removeAllBeatDivisionSchemes() { schemes.removeAllElements(); }
	public static void addBeatDivisionScheme(BeatDivisionScheme b) { schemes.addElement(b); }
	/** Adds a plain one-beat scheme when the list is empty. */
	public static void defaultSetup() {
		if (schemes.isEmpty()) addBeatDivisionScheme(new BeatDivisionScheme());
	}
}
