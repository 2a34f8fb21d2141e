/* Plain stand-in for the JSyn library (old API): a plain Panel (headless-safe) to try a circuit; a click on its
 * top row starts it (a note plays at its frequency and amplitude faders' values) and the next click stops it
 * (note off); below, a fader for each exported input (0..1, or wider for a larger value, where no range was set up). */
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
					SynthNote s = (SynthNote)c;
					if (on) s.noteOn(t, s.frequency == null ? 440 : s.frequency.get(), s.amplitude == null ? 0.5 : s.amplitude.get());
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
			if (p instanceof SynthInput) {
				SynthInput in = (SynthInput)p;
				boolean set = in.getMaximum() > in.getMinimum();
				add(new PortFader(in, (String)n.elementAt(i), in.get(), set ? in.getMinimum() : 0, set ? in.getMaximum() : Math.max(1, 2 * in.get())));
			}
		}
	}
}
