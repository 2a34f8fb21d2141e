/* Plain stand-in for the JMSL music framework: a PortView panel over a Swing panel. */
package com.softsynth.jmsl.view;

import com.didkovsky.portview.PVPanel;
import java.awt.*;
import javax.swing.JPanel;

public class PVPanelAdapter implements PVPanel {
	JPanel panel = new JPanel();

	public PVPanelAdapter() {
	}

	public void setLayout(LayoutManager m) { panel.setLayout(m); }
	public Component add(Component c) { return panel.add(c); }
	public Component getComponent() { return panel; }
}
