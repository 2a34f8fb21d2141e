/* Plain stand-in for the JSyn library (old API): the context units are created in. */
package com.softsynth.jsyn;

public class SynthContext {
	public void enableTracking(boolean b) {
	}
}
