/* Plain stand-in for the JMSL music framework: an instrument that builds itself after its attributes are set. */
package com.softsynth.jmsl.util;

public interface AttributeBuildable {
	void buildFromAttributes() throws Exception;
}
