/* Plain stand-in for the JMSL music framework: called by a job; returns the job's next time. */
package com.softsynth.jmsl;

public interface Playable {
	double play(double time, Composable parent) throws InterruptedException;
}
