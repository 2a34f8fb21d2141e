/* Plain stand-in for the JMSL music framework: hears each element a job plays. */
package com.softsynth.jmsl;

public interface PlayLurker {
	void notifyPlayLurker(double playTime, MusicJob list, int index);
}
