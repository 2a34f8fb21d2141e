/* Plain stand-in for the JSyn library (old API): a plain Panel (headless-safe) to try a circuit; a click
 * starts it (a note plays 440 Hz at 0.5) and the next click stops it (note off). */
package com.softsynth.jsyn.view11x;

import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthNote;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class SoundTester extends Panel {
	boolean on;

	public SoundTester(final SynthCircuit c) {
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int t = Synth.getTickCount();
				on = !on;
				if (c instanceof SynthNote) {
					if (on) ((SynthNote)c).noteOn(t, 440, 0.5);
					else ((SynthNote)c).noteOff(t);
				} else if (on) c.start(t);
				else c.stop(t);
				repaint();
			}
		});
	}

	public Dimension getPreferredSize() {
		return new Dimension(200, 30);
	}

	public void paint(Graphics g) {
		g.drawString(on ? "click to stop" : "click to start", 4, 18);
	}
}
