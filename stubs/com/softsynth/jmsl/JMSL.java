/* Plain stand-in for the JMSL music framework: global clock, output and helpers. */
package com.softsynth.jmsl;

import com.didkovsky.portview.ViewFactory;
import com.didkovsky.portview.swing.ViewFactorySwing;

public class JMSL {
	/** Default clock: seconds since class load, native unit ms. */
	public static MusicClock clock = new MusicClock() {
		final long t0 = System.nanoTime();
		double advance;
		public double getTime() { return (System.nanoTime() - t0) / 1e9; }
		public double timeToNative(double t) { return t * 1000; }
		public double getNativeRate() { return 1000; }
		public void setAdvance(double s) { advance = s; }
		public double getAdvance() { return advance; }
	};
	public static java.io.PrintStream out = System.out;
	static ViewFactory viewFactory;

	public static double now() {
		return clock.getTime();
	}

	public static double realTime() {
		return System.currentTimeMillis() / 1000.0;
	}

	public static void closeMusicDevices() {
		com.softsynth.jsyn.Synth.stopEngine();
	}

	public static void printDoubleArray(double[] a) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.length; i++) b.append(i > 0 ? ", " : "").append(a[i]);
		out.println(b);
	}

	public static ViewFactory getViewFactory() {
		if (viewFactory == null) viewFactory = new ViewFactorySwing();
		return viewFactory;
	}

	public static void setViewFactory(ViewFactory f) {
		viewFactory = f;
	}
}
