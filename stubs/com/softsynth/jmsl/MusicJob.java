/* Plain stand-in for the JMSL music framework: the scheduled job, run on its own thread. */
package com.softsynth.jmsl;

import java.util.Vector;

public class MusicJob implements Composable, java.io.Serializable {
	/** Elements (MusicShape rows, Track notes) or child jobs of a collection. */
	protected Vector children = new Vector();
	protected Vector repeatPlayables = new Vector(), stopPlayables = new Vector(), playLurkers = new Vector();
	protected Instrument instrument;
	protected volatile boolean finished;
	transient volatile boolean running;
	double startPause, repeatPause, timeStretch = 1;
	volatile int repeats = 1, repeatCount;
	String name;

	public MusicJob() {
	}

	/** Hooks: each returns the time at which the job continues. */
	public double start(double playTime) throws InterruptedException { return playTime; }
	public double repeat(double playTime) throws InterruptedException { return playTime; }
	public double stop(double playTime) throws InterruptedException { return playTime; }

	public double launch(double time) {
		return launch(time, null);
	}

	/** Returns at once; the job runs on its own (non-daemon) thread. */
	public double launch(final double time, Composable parent) {
		running = true;
		finished = false;
		new Thread("MusicJob " + getName()) {
			public void run() {
				try {
					runJob(time);
				} catch (InterruptedException e) {
				} finally {
					running = false;
				}
			}
		}.start();
		return time;
	}

	/** Sleeps until t less the clock's advance (or until finished). */
	protected synchronized void sleepUntil(double t) throws InterruptedException {
		double d;
		while (!finished && (d = t - JMSL.clock.getAdvance() - JMSL.now()) > 0) wait(Math.max(1, (long) (d * 1000)));
	}

	double playAll(Vector ps, double t) throws InterruptedException {
		for (int i = 0; i < ps.size(); i++) {
			sleepUntil(t);
			t = ((Playable) ps.elementAt(i)).play(t, this);
		}
		return t;
	}

	/** The whole run on the calling thread; returns the end time. */
	double runJob(double time) throws InterruptedException {
		running = true;
		double t = time + startPause;
		sleepUntil(t);
		t = start(t);
		InstrumentAdapter ia = instrument instanceof InstrumentAdapter ? (InstrumentAdapter) instrument : null;
		if (ia != null) t = ia.open(t);
		for (repeatCount = 0; repeatCount < getRepeats() && !finished; repeatCount++) {
			sleepUntil(t);
			if (finished) break;
			t = repeat(t);
			t = playAll(repeatPlayables, t) + repeatPause;
		}
		sleepUntil(t);
		t = stop(t);
		t = playAll(stopPlayables, t);
		if (ia != null) t = ia.close(t);
		running = false;
		return t;
	}

	/** Runs a child job to its end on the calling thread. */
	static double runChild(Object c, double t) throws InterruptedException {
		MusicJob j = (MusicJob) c;
		j.finished = false;
		return j.runJob(t);
	}

	/** Plays each child element in turn through the instrument, telling the lurkers; returns the time after the last. */
	protected double playChildren(double t) throws InterruptedException {
		for (int i = 0; i < children.size() && !finished; i++) {
			sleepUntil(t);
			for (int k = 0; k < playLurkers.size(); k++) ((PlayLurker) playLurkers.elementAt(k)).notifyPlayLurker(t, this, i);
			t = playElement(t, children.elementAt(i));
		}
		return t;
	}

	/** Plays one element; the default takes it as a double[] row. */
	protected double playElement(double t, Object e) {
		return (instrument != null ? instrument : new InstrumentAdapter()).play(t, getTimeStretch(), (double[]) e);
	}

	/** Ends the job after its current step. */
	public synchronized void finish() {
		finished = true;
		notifyAll();
	}

	/** Finishes this and its child jobs. */
	public void finishAll() {
		finish();
		for (int i = 0; i < children.size(); i++) if (children.elementAt(i) instanceof Composable) ((Composable) children.elementAt(i)).finishAll();
	}

	public boolean isRunning() { return running; }
	public Vector getChildren() { return children; }
	public int size() { return children.size(); }
	public void setStartPause(double s) { startPause = s; }
	public void setRepeatPause(double s) { repeatPause = s; }
	public void setRepeats(int n) { repeats = n; }
	public int getRepeats() { return repeats; }
	/** 0-based index of the current repeat. */
	public int getRepeatCount() { return repeatCount; }
	public double getTimeStretch() { return timeStretch; }
	public String getName() { return name; }
	public void setName(String s) { name = s; }
	public void setInstrument(Instrument i) { instrument = i; }
	public void addRepeatPlayable(Playable p) { repeatPlayables.addElement(p); }
	public void addStopPlayable(Playable p) { stopPlayables.addElement(p); }
	public void removeStopPlayable(Playable p) { stopPlayables.removeElement(p); }
	public void addPlayLurker(PlayLurker p) { playLurkers.addElement(p); }
}
