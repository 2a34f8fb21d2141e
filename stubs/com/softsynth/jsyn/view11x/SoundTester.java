/* Plain stand-in for the JSyn library (old API): a plain Panel (headless-safe) to try a circuit; a click on its
 * top row starts it (a note plays 440 Hz at 0.5) and the next click stops it (note off); below, a fader for each
 * exported input whose range was set up. */
package com.softsynth.jsyn.view11x;

import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class SoundTester extends Panel {
	boolean on;

	public SoundTester(final SynthCircuit c) {
		setLayout(new GridLayout(0, 1));
		final Panel b = new Panel() {
			public Dimension getPreferredSize() {
				return new Dimension(200, 30);
			}

			public void paint(Graphics g) {
				g.drawString(on ? "click to stop" : "click to start", 4, 18);
			}
		};
		b.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int t = Synth.getTickCount();
				on = !on;
				if (c instanceof SynthNote) {
					if (on) ((SynthNote)c).noteOn(t, 440, 0.5);
					else ((SynthNote)c).noteOff(t);
				} else if (on) c.start(t);
				else c.stop(t);
				b.repaint();
			}
		});
		add(b);
		Vector n = c.getPortNames();
		for (int i = 0; i < n.size(); i++) {
			Object p = c.getPort((String)n.elementAt(i));
			if (p instanceof SynthInput && ((SynthInput)p).getMaximum() > ((SynthInput)p).getMinimum()) {
				SynthInput in = (SynthInput)p;
				add(new PortFader(in, (String)n.elementAt(i), in.get(), in.getMinimum(), in.getMaximum()));
			}
		}
	}
}
