/* Plain stand-in for the JSyn library (old API): common type of the ports a circuit exports. */
package com.softsynth.jsyn;

public class SynthPort {
	SynthPort() {
	}
}
