/* Plain stand-in for the JMSL music framework: a PortView label over a Swing label. */
package com.softsynth.jmsl.view;

import com.didkovsky.portview.PVLabel;
import java.awt.*;
import javax.swing.*;

public class PVLabelAdapter implements PVLabel {
	JLabel label;

	public PVLabelAdapter(String text) {
		label = new JLabel(text);
		label.setOpaque(true);
	}

	public Component getComponent() { return label; }
	public void setText(String s) { label.setText(s); }
	public void setAlignment(int a) { label.setHorizontalAlignment(a == 2 ? SwingConstants.RIGHT : a == 1 ? SwingConstants.CENTER : SwingConstants.LEFT); }
	public void setFont(Font f) { label.setFont(f); }
	public void setBackground(Color c) { label.setBackground(c); }
}
