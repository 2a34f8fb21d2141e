/* Plain stand-in for the JMSL music framework: marker interface. */
package com.softsynth.jmsl;

public interface JMSLPlugin {
}
