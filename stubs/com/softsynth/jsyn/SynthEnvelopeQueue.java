/* Plain stand-in for the JSyn library (old API): an envelope player's queue. What is queued is recorded, nothing is played. */
package com.softsynth.jsyn;

import java.util.Vector;

public class SynthEnvelopeQueue extends SynthPort {
	/** Entries {SynthEnvelope, int[] {startFrame, numFrames, loop}}. */
	Vector queued = new Vector();

	SynthEnvelopeQueue() {
	}

	public void clear(int time) {
		queued.removeAllElements();
	}

	public void queue(int time, SynthEnvelope e) {
		queue(time, e, 0, e.getNumFrames());
	}

	public void queue(int time, SynthEnvelope e, int startFrame, int numFrames) {
		add(e, startFrame, numFrames, 0);
	}

	public void queue(int time, SynthEnvelope e, int startFrame, int numFrames, int flags) {
		add(e, startFrame, numFrames, 0);
	}

	public void queueLoop(int time, SynthEnvelope e) {
		add(e, 0, e.getNumFrames(), 1);
	}

	/** Frames up to the sustain loop's end, then the loop itself. */
	public void queueOn(int time, SynthEnvelope e) {
		int b = e.sustainBegin, n = e.getNumFrames();
		if (b < 0) add(e, 0, n, 0);
		else {
			add(e, 0, b, 0);
			add(e, b, e.sustainEnd - b + 1, 1);
		}
	}

	/** Frames after the sustain loop: the release. */
	public void queueOff(int time, SynthEnvelope e) {
		int s = e.sustainEnd + 1;
		add(e, s, e.getNumFrames() - s, 0);
	}

	public void queueOff(int time, SynthEnvelope e, boolean flush) {
		if (flush) queued.removeAllElements();
		queueOff(time, e);
	}

	/** What is queued now, entries as above. */
	public Vector getQueued() {
		return queued;
	}

	void add(SynthEnvelope e, int startFrame, int numFrames, int loop) {
		queued.addElement(new Object[] {e, new int[] {startFrame, numFrames, loop}});
	}
}
