/* Plain stand-in for the JMSL music framework: a horizontal scrollbar that reports changes to its processor. */
package com.softsynth.jmsl.view;

import java.awt.Scrollbar;

public class JMSLScrollbar extends Scrollbar {
	public JMSLScrollbar() {
		super(HORIZONTAL);
	}

	public JMSLScrollbar(JMSLScrollbarProcessor p, int value, int min, int max) {
		super(HORIZONTAL, value, 0, min, max);
		addAdjustmentListener(e -> p.JMSLScrollbarValueChanged(this));
	}
}
