/* Plain stand-in for the PortView widget library. */
package com.didkovsky.portview;

public interface PVScrollbarListener {
	void notifyScrollbarValueChanged(PVScrollbar sb);
}
