/* Plain stand-in for the PortView widget library: its ActionEvents carry the PVButton itself as source. */
package com.didkovsky.portview;

import java.awt.Component;
import java.awt.event.ActionListener;

public interface PVButton {
	Component getComponent();
	void addActionListener(ActionListener l);
	void setEnabled(boolean b);
}
