/* Plain stand-in for the JMSL music framework: transcriber beat division settings (kept only). */
package com.softsynth.jmsl.score.transcribe;

public class BeatDivisionScheme {
	double timeSpan = 1, minTimeSpan;
	int minRequired, numberOfDivisions = 1;
	boolean conformToBeat;

	public void setTimeSpan(double t) { timeSpan = t; }
	public double getTimeSpan() { return timeSpan; }
	public void setMinTimeSpan(double t) { minTimeSpan = t; }
	public void setMinRequired(int n) { minRequired = n; }
	public void setNumberOfDivisions(int n) { numberOfDivisions = n; }
	public void setConformToBeat(boolean b) { conformToBeat = b; }
}
