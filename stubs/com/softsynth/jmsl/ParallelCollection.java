/* Plain stand-in for the JMSL music framework: each repeat launches its children together and waits for all. */
package com.softsynth.jmsl;

public class ParallelCollection extends MusicJob {
	public ParallelCollection() {
	}

	public ParallelCollection(Composable a, Composable b) {
		add(a);
		add(b);
	}

	public void add(Composable c) { children.addElement(c); }
	public Composable get(int i) { return (Composable) children.elementAt(i); }

	/** Returns the latest end time of the children. */
	public double repeat(final double playTime) throws InterruptedException {
		int n = size();
		final double[] end = new double[n];
		Thread[] th = new Thread[n];
		for (int i = 0; i < n; i++) {
			final int k = i;
			end[k] = playTime;
			th[i] = new Thread() {
				public void run() {
					try {
						end[k] = runChild(children.elementAt(k), playTime);
					} catch (InterruptedException e) {
					}
				}
			};
			th[i].start();
		}
		double t = playTime;
		for (int i = 0; i < n; i++) {
			th[i].join();
			t = Math.max(t, end[i]);
		}
		return t;
	}
}
