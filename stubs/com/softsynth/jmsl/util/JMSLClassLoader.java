/* Plain stand-in for the JMSL music framework. */
package com.softsynth.jmsl.util;

public class JMSLClassLoader {
	public static Class load(String name) throws ClassNotFoundException {
		return Class.forName(name);
	}
}
