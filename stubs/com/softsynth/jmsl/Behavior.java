/* Plain stand-in for the JMSL music framework: picks the next child of a SequentialCollection. */
package com.softsynth.jmsl;

public interface Behavior {
	/** Index of the next child to play among n. */
	int choose(SequentialCollection col, int n);
}
