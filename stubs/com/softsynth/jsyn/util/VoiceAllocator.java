/* Plain stand-in for the JSyn library (old API): hands out voices made lazily by makeVoice(), up to a maximum.
 * A voice is free for a request at time t once its reservation (until) is <= t. */
package com.softsynth.jsyn.util;

import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import java.util.Vector;

public abstract class VoiceAllocator {
	int max;
	Vector voices = new Vector();
	int[] on, until;

	public VoiceAllocator(int maxVoices) {
		max = maxVoices;
		on = new int[max];
		until = new int[max];
	}

	public abstract SynthCircuit makeVoice() throws SynthException;

	public int getMaxVoices() {
		return max;
	}

	/** A free voice reserved until freed, or null if all are busy. */
	public SynthCircuit allocate(int time) {
		return allocate(time, Integer.MAX_VALUE);
	}

	/** A free voice reserved until offTime, or null if all are busy. */
	public synchronized SynthCircuit allocate(int time, int offTime) {
		int i = 0;
		while (i < voices.size() && until[i] > time) i++;
		if (i == max) return null;
		if (i == voices.size()) voices.addElement(makeVoice());
		return take(i, time, offTime);
	}

	public SynthCircuit steal(int time) {
		return steal(time, Integer.MAX_VALUE);
	}

	/** Like allocate, but takes the longest held voice if none is free. */
	public synchronized SynthCircuit steal(int time, int offTime) {
		SynthCircuit c = allocate(time, offTime);
		if (c != null || max == 0) return c;
		int old = 0;
		for (int i = 1; i < max; i++) if (on[i] < on[old]) old = i;
		return take(old, time, offTime);
	}

	SynthCircuit take(int i, int time, int offTime) {
		on[i] = time;
		until[i] = offTime;
		return (SynthCircuit)voices.elementAt(i);
	}

	/** The voice is free again from time on. */
	public synchronized void free(int time, SynthCircuit voice) {
		int i = voices.indexOf(voice);
		if (i >= 0) until[i] = time;
	}
}
