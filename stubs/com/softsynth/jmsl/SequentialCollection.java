/* Plain stand-in for the JMSL music framework: each repeat plays its children one after another (or as the Behavior picks). */
package com.softsynth.jmsl;

public class SequentialCollection extends MusicJob {
	Behavior behavior;

	public SequentialCollection() {
	}

	public SequentialCollection(Composable a, Composable b) {
		add(a);
		add(b);
	}

	public void add(Composable c) { children.addElement(c); }
	public Composable get(int i) { return (Composable) children.elementAt(i); }
	public void removeAll() { children.removeAllElements(); }
	/** null plays the children in order. */
	public void setBehavior(Behavior b) { behavior = b; }

	public double repeat(double playTime) throws InterruptedException {
		for (int i = 0; i < size() && !finished; i++) {
			Behavior b = behavior;
			playTime = runChild(get(b == null ? i : b.choose(this, size())), playTime);
		}
		return playTime;
	}
}
