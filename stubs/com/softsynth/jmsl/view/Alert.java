/* Plain stand-in for the JMSL music framework: reports the message on the console. */
package com.softsynth.jmsl.view;

public class Alert {
	public Alert(java.awt.Frame owner) {
	}

	public void alert(String title, String msg) {
		System.err.println(title + ": " + msg);
	}
}
