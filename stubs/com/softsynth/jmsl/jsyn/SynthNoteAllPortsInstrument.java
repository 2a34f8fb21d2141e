/* Plain stand-in for the JMSL music framework: a SynthNoteInstrument with one dimension per input port of its SynthNote.
 * Dimensions 0..3 are duration, pitch, amplitude, hold; then each input port other than frequency, amplitude and
 * input (the signal input) by its name, default = the port's value on a new voice. */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jmsl.DefaultDimensionNameSpace;
import com.softsynth.jmsl.DimensionNameSpace;
import com.softsynth.jmsl.DimensionNameSpaceAdapter;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;
import java.util.Vector;

public class SynthNoteAllPortsInstrument extends SynthNoteInstrument {
	Vector ports = new Vector(), voices = new Vector();

	public SynthNoteAllPortsInstrument(int maxVoices, String synthNoteClassName) {
		setAllocator(new BVAClassName(maxVoices, synthNoteClassName) {
			public SynthCircuit makeVoice() throws SynthException {
				SynthCircuit c = super.makeVoice();
				voices.addElement(c);
				voiceMade(c);
				return c;
			}
		});
		// first voice, free again at once, shows the ports
		SynthCircuit c = allocator.allocate(0, 0);
		DimensionNameSpace d = new DimensionNameSpaceAdapter(), std = DefaultDimensionNameSpace.instance();
		for (int i = 0; i < 4; i++) {
			d.setDimensionName(i, std.getDimensionName(i));
			d.setLimits(i, std.getLowLimit(i), std.getHighLimit(i));
			d.setDefault(i, std.getDefault(i));
		}
		Vector names = c.getPortNames();
		for (int i = 0; i < names.size(); i++) {
			String n = (String)names.elementAt(i);
			if (!(c.getPort(n) instanceof SynthInput) || n.equals("frequency") || n.equals("amplitude") || n.equals("input")) continue;
			int dim = 4 + ports.size();
			double v = ((SynthInput)c.getPort(n)).get();
			ports.addElement(n);
			d.setDimensionName(dim, n);
			d.setLimits(dim, Math.min(0, v), Math.max(1, 2 * v));
			d.setDefault(dim, v);
		}
		setDimensionNameSpace(d);
	}

	void voiceMade(SynthCircuit c) {
	}

	void setPorts(SynthNote voice, int time, double[] dar) {
		for (int i = 0; i < ports.size() && 4 + i < dar.length; i++) ((SynthInput)voice.getPort((String)ports.elementAt(i))).set(time, dar[4 + i]);
	}
}
