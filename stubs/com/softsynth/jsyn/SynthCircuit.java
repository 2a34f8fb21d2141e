/* Plain stand-in for the JSyn library (old API): a circuit of units and circuits that exports
 * ports of its parts. start/stop pass to the parts. */
package com.softsynth.jsyn;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

public class SynthCircuit extends SynthSound {
	public SynthOutput output;
	Vector children = new Vector(), names = new Vector();
	Hashtable ports = new Hashtable();

	public SynthCircuit() {
	}

	public SynthCircuit(SynthContext c) {
	}

	public void add(SynthSound child) {
		children.addElement(child);
	}

	/** Named after the circuit's field holding p, else "port" + index. */
	public void addPort(SynthPort p) {
		String name = null;
		for (Class c = getClass(); name == null && c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				try {
					f.setAccessible(true);
					if (f.get(this) == p) name = f.getName();
				} catch (Exception e) {
				}
			}
		addPort(p, name == null || ports.containsKey(name) ? "port" + names.size() : name);
	}

	public void addPort(SynthPort p, String name) {
		if (ports.put(name, p) == null) names.addElement(name);
	}

	/** Names of the exported ports, in the order they were added. */
	public Vector getPortNames() {
		return (Vector)names.clone();
	}

	public SynthPort getPort(String name) {
		return (SynthPort)ports.get(name);
	}

	public void start(int time) {
		super.start(time);
		for (int i = 0; i < children.size(); i++) ((SynthSound)children.elementAt(i)).start(time);
	}

	public void stop(int time) {
		super.stop(time);
		for (int i = 0; i < children.size(); i++) ((SynthSound)children.elementAt(i)).stop(time);
	}
}
