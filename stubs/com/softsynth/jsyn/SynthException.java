/* Plain stand-in for the JSyn library (old API): unchecked error of the synthesis API. */
package com.softsynth.jsyn;

public class SynthException extends RuntimeException {
	public SynthException(String msg) {
		super(msg);
	}
}
