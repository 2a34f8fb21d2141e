/* Plain stand-in for the JMSL music framework. */
package com.softsynth.jmsl.util;

public interface BooleanListener {
	void booleanSelected(Object source, boolean isSelected);
}
