/* Plain stand-in for the JMSL music framework: something that can be launched in time. */
package com.softsynth.jmsl;

public interface Composable {
	double launch(double time, Composable parent);
	void finishAll();
}
