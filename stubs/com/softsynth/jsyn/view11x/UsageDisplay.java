/* Plain stand-in for the JSyn library (old API): shows the engine usage on a plain Panel (headless-safe). */
package com.softsynth.jsyn.view11x;

import com.softsynth.jsyn.Synth;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

public class UsageDisplay extends Panel {
	public Dimension getPreferredSize() {
		return new Dimension(200, 24);
	}

	public void paint(Graphics g) {
		g.drawString("usage " + Synth.getUsage(), 4, 16);
	}
}
