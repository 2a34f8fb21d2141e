/* Plain stand-in for the PortView widget library: a horizontal scrollbar that reports itself to its listeners. */
package com.didkovsky.portview;

import java.awt.*;
import java.util.Vector;
import javax.swing.JScrollBar;

public class PVScrollbar {
	JScrollBar bar;
	Vector listeners = new Vector();

	public PVScrollbar(int value, int min, int max) {
		bar = new JScrollBar(JScrollBar.HORIZONTAL, value, 0, min, max);
		bar.addAdjustmentListener(e -> {
			for (int i = 0; i < listeners.size(); i++) ((PVScrollbarListener) listeners.elementAt(i)).notifyScrollbarValueChanged(this);
		});
	}

	public void addPVScrollbarListener(PVScrollbarListener l) { listeners.addElement(l); }
	public int getValue() { return bar.getValue(); }
	public void setLineIncrement(int n) { bar.setUnitIncrement(n); }
	public void setPageIncrement(int n) { bar.setBlockIncrement(n); }
	public Component getComponent() { return bar; }

	public void setSize(int w, int h) {
		bar.setPreferredSize(new Dimension(w, h));
		bar.setSize(w, h);
	}
}
