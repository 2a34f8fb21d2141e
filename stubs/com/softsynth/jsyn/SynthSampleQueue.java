/* Plain stand-in for the JSyn library (old API): the sample queue of a sample reader or writer.
 * Regions queued are recorded; frames count as moved with the time the owner has run. */
package com.softsynth.jsyn;

import java.util.Vector;

public class SynthSampleQueue extends SynthPort {
	SynthSound owner;
	/** Entries {SynthSample, int[] {startFrame, numFrames, loop}}. */
	Vector queued = new Vector();
	int since, total;

	SynthSampleQueue(SynthSound owner) {
		this.owner = owner;
	}

	public void clear() {
		clear(Synth.getTickCount());
	}

	public void clear(int time) {
		queued.removeAllElements();
		total = 0;
	}

	public void queue(SynthSample s) {
		queue(Synth.getTickCount(), s, 0, s.getNumFrames());
	}

	public void queue(int time, SynthSample s) {
		queue(time, s, 0, s.getNumFrames());
	}

	public void queue(SynthSample s, int startFrame, int numFrames) {
		queue(Synth.getTickCount(), s, startFrame, numFrames);
	}

	public void queue(int time, SynthSample s, int startFrame, int numFrames) {
		add(time, s, startFrame, numFrames, 0);
	}

	public void queue(int time, SynthSample s, int startFrame, int numFrames, int flags) {
		add(time, s, startFrame, numFrames, 0);
	}

	/** Loops until cleared. */
	public void queueLoop(int time, SynthSample s, int startFrame, int numFrames) {
		add(time, s, startFrame, numFrames, 1);
	}

	synchronized void add(int time, SynthSample s, int startFrame, int numFrames, int loop) {
		if (queued.isEmpty()) since = time;
		queued.addElement(new Object[] {s, new int[] {startFrame, numFrames, loop}});
		total = loop == 1 || total == Integer.MAX_VALUE ? Integer.MAX_VALUE : total + numFrames;
	}

	/** What is queued now, entries as above. */
	public Vector getQueued() {
		return queued;
	}

	/** Frames of the queued regions passed since the owner started (or the queue filled), capped at the queued size. */
	public synchronized int getNumFramesMoved() {
		if (queued.isEmpty()) return 0;
		int end = owner.running ? Synth.getTickCount() : owner.stopTick;
		long n = (long)(end - Math.max(since, owner.startTick)) * Synth.getFramesPerTick();
		return (int)Math.max(0, Math.min(n, total));
	}
}
