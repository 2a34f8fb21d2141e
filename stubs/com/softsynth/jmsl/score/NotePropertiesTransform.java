/* Plain stand-in for the JMSL music framework: a transform of the selected notes' properties. */
package com.softsynth.jmsl.score;

public abstract class NotePropertiesTransform {
	String name = getClass().getName();

	public abstract void operate(Score score, SelectionBuffer selection);
	public void setName(String s) { name = s; }
	public String getName() { return name; }
}
