/* Plain stand-in for the JSyn library (old API): root of the synthesis objects. */
package com.softsynth.jsyn;

public class SynthObject {
	public static void enableTracking(boolean b) {
	}
}
