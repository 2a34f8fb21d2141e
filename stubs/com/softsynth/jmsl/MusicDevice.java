/* Plain stand-in for the JMSL music framework. */
package com.softsynth.jmsl;

public interface MusicDevice {
	void open();
	boolean getEditEnabled();
	void setEditEnabled(boolean b);
	void edit(java.awt.Frame f);
}
