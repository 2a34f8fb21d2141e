/* Plain stand-in for the JSyn library (old API): anything that can be started and stopped
 * (units, circuits, mixers). Only the running state and its times are kept. */
package com.softsynth.jsyn;

public class SynthSound extends SynthObject {
	boolean running;
	int startTick, stopTick;

	public void start() {
		start(Synth.getTickCount());
	}

	public void start(int time) {
		running = true;
		startTick = time;
	}

	public void stop() {
		stop(Synth.getTickCount());
	}

	public void stop(int time) {
		running = false;
		stopTick = time;
	}
}
