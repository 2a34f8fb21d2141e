/* Plain stand-in for the JMSL music framework: a horizontal scrollbar that reports changes to its processor;
 * its thumb (one unit wide) reaches max at the far end. */
package com.softsynth.jmsl.view;

import java.awt.Scrollbar;

public class JMSLScrollbar extends Scrollbar {
	public JMSLScrollbar() {
		super(HORIZONTAL);
	}

	public JMSLScrollbar(JMSLScrollbarProcessor p, int value, int min, int max) {
		super(HORIZONTAL, value, 1, min, max + 1);
		addAdjustmentListener(e -> p.JMSLScrollbarValueChanged(this));
	}
}
