/* Plain stand-in for the JMSL music framework: a staff's clef. */
package com.softsynth.jmsl.score;

public class Clef implements java.io.Serializable {
	public int getClefType() { return 0; }
}
