/* Plain stand-in for the JMSL music framework. */
package com.softsynth.jmsl;

public interface SignalProcessingInstrument {
	void addSignalSource(Object out);
	void removeAllSignalSources();
}
