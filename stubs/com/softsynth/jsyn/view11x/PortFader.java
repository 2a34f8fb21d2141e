/* Plain stand-in for the JSyn library (old API): a fader for an input port, drawn on a plain Panel
 * (headless-safe); it sets the port to its start value, and pressing or dragging moves it. */
package com.softsynth.jsyn.view11x;

import com.softsynth.jsyn.SynthInput;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PortFader extends Panel {
	SynthInput port;
	String label;
	double value, min, max;

	public PortFader(SynthInput port, String label, double value, double min, double max) {
		this.port = port;
		this.label = label;
		this.min = min;
		this.max = max;
		setValue(value);
		MouseAdapter m = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				mouseDragged(e);
			}

			public void mouseDragged(MouseEvent e) {
				setValue(min + (max - min) * Math.max(0, Math.min(1, e.getX() / (double)Math.max(1, getWidth()))));
			}
		};
		addMouseListener(m);
		addMouseMotionListener(m);
	}

	public PortFader(SynthInput port, double value, double min, double max) {
		this(port, "", value, min, max);
	}

	void setValue(double v) {
		port.set(value = v);
		repaint();
	}

	public Dimension getPreferredSize() {
		return new Dimension(300, 40);
	}

	public void paint(Graphics g) {
		g.fillRect(0, 24, (int)(getWidth() * (value - min) / (max - min)), 12);
		g.drawString(label + " = " + value, 4, 16);
	}
}
