/* Plain stand-in for the JMSL music framework: a PortView frame over a java.awt.Frame. */
package com.softsynth.jmsl.view;

import java.awt.*;
import java.awt.event.WindowListener;

public class PVFrameAdapter {
	Frame frame = new Frame();

	public PVFrameAdapter() {
	}

	public void setFrameLayout(LayoutManager m) { frame.setLayout(m); }
	public void add(String where, Component c) { frame.add(where, c); }
	public void pack() { frame.pack(); }
	public void setVisible(boolean b) { frame.setVisible(b); }
	public void addWindowListener(WindowListener l) { frame.addWindowListener(l); }
	/** The java.awt.Frame. */
	public Component getComponent() { return frame; }
}
