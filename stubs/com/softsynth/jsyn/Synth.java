/* Plain stand-in for the JSyn library (old API): the engine's clock. No audio is rendered;
 * ticks advance in real time, counted from the engine's start (or from class load before any start). */
package com.softsynth.jsyn;

public class Synth {
	static int framesPerTick = 100;
	static final Object lock = new Object();
	static final SynthContext shared = new SynthContext();
	static double frameRate = 44100;
	static int tickRate = 441;
	static long t0 = System.nanoTime();
	static boolean running;
	static int wakeups;

	public static void startEngine(int flags) {
		startEngine(flags, 44100);
	}

	public static void startEngine(int flags, double rate) {
		synchronized (lock) {
			if (running) return;
			frameRate = rate;
			// framesPerTick: the largest divisor of the rate up to 100, so that frameRate == framesPerTick * tickRate
			int r = Math.max(1, (int)Math.round(rate));
			for (framesPerTick = 100; r % framesPerTick != 0; framesPerTick--);
			tickRate = r / framesPerTick;
			t0 = System.nanoTime();
			running = true;
			lock.notifyAll();
		}
	}

	public static void stopEngine() {
		synchronized (lock) {
			running = false;
			wakeups++;
			lock.notifyAll();
		}
	}

	public static void setTrace(int level) {
	}

	public static SynthContext getSharedContext() {
		return shared;
	}

	public static int getTickCount() {
		synchronized (lock) {
			return (int)((System.nanoTime() - t0) * tickRate / 1000000000L);
		}
	}

	public static int getTickRate() {
		return tickRate;
	}

	public static int getFramesPerTick() {
		return framesPerTick;
	}

	public static double getFrameRate() {
		return frameRate;
	}

	public static double getUsage() {
		return 0;
	}

	/** Blocks until getTickCount() >= tick; stopEngine() releases the waiting threads. */
	public static void sleepUntilTick(int tick) {
		synchronized (lock) {
			int w = wakeups;
			int now;
			while (w == wakeups && (now = getTickCount()) < tick) {
				long ms = Math.max(1, (tick - now) * 1000L / tickRate);
				try {
					lock.wait(ms);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
}
