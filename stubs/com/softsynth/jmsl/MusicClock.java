/* Plain stand-in for the JMSL music framework: the scheduler's time source, in seconds. */
package com.softsynth.jmsl;

public interface MusicClock {
	/** Current time in seconds. */
	double getTime();
	double timeToNative(double t);
	double getNativeRate();
	void setAdvance(double s);
	double getAdvance();
}
