/* Plain stand-in for the JMSL music framework: a staff's key signature. */
package com.softsynth.jmsl.score;

public class KeySignature implements java.io.Serializable {
	public int getKeySignatureType() { return 0; }
}
