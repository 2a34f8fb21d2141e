/* Plain stand-in for the PortView widget library. */
package com.didkovsky.portview;

import java.awt.*;

public interface PVLabel {
	Component getComponent();
	void setText(String s);
	/** java.awt.Label alignment: 0 left, 1 center, 2 right. */
	void setAlignment(int a);
	void setFont(Font f);
	void setBackground(Color c);
}
