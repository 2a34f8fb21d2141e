/* Plain stand-in for the JMSL music framework: a SynthNoteAllPortsInstrument whose voices take the signal
 * sources added on their "input" port. */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jmsl.SignalProcessingInstrument;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthOutput;
import java.util.Vector;

public class SynthNoteAllPortsInstrumentSP extends SynthNoteAllPortsInstrument implements SignalProcessingInstrument {
	Vector sources = new Vector();

	public SynthNoteAllPortsInstrumentSP(int maxVoices, String synthNoteClassName) {
		super(maxVoices, synthNoteClassName);
	}

	void connect(SynthOutput out, SynthCircuit c) {
		if (c.getPort("input") instanceof SynthInput) out.connect((SynthInput)c.getPort("input"));
	}

	void voiceMade(SynthCircuit c) {
		if (sources != null) // null while the super constructor makes the first voice
			for (int i = 0; i < sources.size(); i++) connect((SynthOutput)sources.elementAt(i), c);
	}

	public void addSignalSource(Object out) {
		sources.addElement(out);
		for (int i = 0; i < voices.size(); i++) connect((SynthOutput)out, (SynthCircuit)voices.elementAt(i));
	}

	/** Later voices get no sources; connections made stay (ports cannot be disconnected). */
	public void removeAllSignalSources() {
		sources.removeAllElements();
	}
}
