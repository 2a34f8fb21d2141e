/* Plain stand-in for the JSyn library (old API): a settable input variable. */
package com.softsynth.jsyn;

public class SynthVariable extends SynthInput {
	SynthVariable() {
	}
}
