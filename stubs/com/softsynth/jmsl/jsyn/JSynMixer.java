/* Plain stand-in for the JMSL music framework: the JSyn mixer, named by instruments by its class name only. */
package com.softsynth.jmsl.jsyn;

public class JSynMixer {
	public JSynMixer() {
	}
}
