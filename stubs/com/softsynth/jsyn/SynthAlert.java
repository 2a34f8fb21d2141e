/* Plain stand-in for the JSyn library (old API): error report; printed, no dialog. */
package com.softsynth.jsyn;

public class SynthAlert {
	public static void showError(java.awt.Component parent, Exception e) {
		System.err.println("SynthAlert: " + e);
	}
}
