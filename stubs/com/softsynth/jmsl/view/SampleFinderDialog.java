/* Plain stand-in for the JMSL music framework: only the sample search root. */
package com.softsynth.jmsl.view;

public class SampleFinderDialog {
	static String directory;

	public static void setDirectory(String dir) { directory = dir; }
}
