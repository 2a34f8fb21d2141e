/* Plain stand-in for the JMSL music framework. */
package com.softsynth.jmsl.util;

public abstract class Tuning {
	public abstract double getFrequency(int pitch);
}
