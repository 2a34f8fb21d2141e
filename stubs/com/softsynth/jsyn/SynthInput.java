/* Plain stand-in for the JSyn library (old API): an input port holding its last value;
 * values set are forwarded to the inputs connected to it. */
package com.softsynth.jsyn;

import java.util.Vector;

public class SynthInput extends SynthPort {
	double value, min, max;
	Vector targets = new Vector();

	public SynthInput() {
	}

	public void set(double v) {
		set(Synth.getTickCount(), v);
	}

	public void set(int time, double v) {
		value = v;
		for (int i = 0; i < targets.size(); i++) ((SynthInput)targets.elementAt(i)).set(time, v);
	}

	/** Keeps the range (for SoundTester faders); the current value becomes dflt. */
	public void setup(double min, double dflt, double max) {
		this.min = min;
		this.max = max;
		set(dflt);
	}

	public double getMinimum() {
		return min;
	}

	public double getMaximum() {
		return max;
	}

	public double get() {
		return value;
	}

	public void setSignalType(int type) {
	}

	public void connect(SynthInput other) {
		targets.addElement(other);
	}

	public void connect(int part, SynthOutput src, int srcPart) {
		src.connect(srcPart, this, part);
	}
}
