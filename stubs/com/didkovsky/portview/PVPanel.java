/* Plain stand-in for the PortView widget library. */
package com.didkovsky.portview;

import java.awt.*;

public interface PVPanel {
	Component getComponent();
	void setLayout(LayoutManager m);
	Component add(Component c);
}
