/* Plain stand-in for the JMSL music framework. */
package com.softsynth.jmsl.view;

public interface JMSLScrollbarProcessor {
	void JMSLScrollbarValueChanged(JMSLScrollbar sb);
}
