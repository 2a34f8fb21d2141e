/* Plain stand-in for the JMSL music framework: first-order Markov chain over objects (keys by equals, arrays by identity). */
package com.softsynth.jmsl.util;

import com.softsynth.jmsl.JMSLRandom;
import java.util.*;

public class MarkovObjectChooser {
	Vector states = new Vector();
	Hashtable counts = new Hashtable();

	public MarkovObjectChooser() {
	}

	void know(Object o) {
		if (!states.contains(o)) states.addElement(o);
	}

	/** Counts one transition from -> to. */
	public void incTransitionProbability(Object from, Object to) {
		know(from);
		know(to);
		Hashtable h = (Hashtable) counts.get(from);
		if (h == null) counts.put(from, h = new Hashtable());
		Integer n = (Integer) h.get(to);
		h.put(to, n == null ? 1 : n + 1);
	}

	public Object chooseUniformRandomObject() {
		return states.isEmpty() ? null : states.elementAt(JMSLRandom.choose(states.size()));
	}

	/** A successor drawn in proportion to the counts; null if none. */
	public Object next(Object state) {
		Hashtable h = state == null ? null : (Hashtable) counts.get(state);
		if (h == null) return null;
		int s = 0;
		for (Object n : h.values()) s += (Integer) n;
		int r = JMSLRandom.choose(s);
		for (Object k : h.keySet()) if ((r -= (Integer) h.get(k)) < 0) return k;
		return null;
	}
}
