/* Plain stand-in for the PortView widget library: its ActionEvents carry the PVTextField itself as source. */
package com.didkovsky.portview;

import java.awt.*;
import java.awt.event.ActionListener;

public interface PVTextField {
	Component getComponent();
	String getText();
	void setFont(Font f);
	void addActionListener(ActionListener l);
}
