/* Plain stand-in for the JMSL music framework: a transform whose resulting buffer replaces the copied notes. */
package com.softsynth.jmsl.score;

public abstract class UnaryCopyBufferTransform {
	String name = getClass().getName();

	public abstract void operate(CopyBuffer buffer);
	public void setName(String s) { name = s; }
	public String getName() { return name; }
}
