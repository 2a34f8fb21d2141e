/* Plain stand-in for the JSyn library (old API): a circuit played as a note by stages. */
package com.softsynth.jsyn;

public class SynthNote extends SynthCircuit {
	public SynthInput amplitude, frequency;

	public SynthNote() {
	}

	public SynthNote(SynthContext c) {
	}

	public void noteOn(int time, double freq, double amp) {
		if (frequency != null) frequency.set(time, freq);
		if (amplitude != null) amplitude.set(time, amp);
		setStage(time, 0);
	}

	public void noteOff(int time) {
		setStage(time, 1);
	}

	/** Stage 0 starts the note; other stages do nothing here. */
	public void setStage(int time, int stage) {
		if (stage == 0) start(time);
	}

	public void setStage(int stage) {
		setStage(Synth.getTickCount(), stage);
	}
}
