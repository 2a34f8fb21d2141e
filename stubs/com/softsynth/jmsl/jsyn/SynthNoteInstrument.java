/* Plain stand-in for the JMSL music framework: plays each row as a note on a voice of its JSyn voice allocator.
 * Row: duration, pitch (converted to Hz), amplitude, hold. */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.util.BussedVoiceAllocator;
import com.softsynth.jsyn.util.VoiceAllocator;

public class SynthNoteInstrument extends InstrumentAdapter {
	transient VoiceAllocator allocator;

	public SynthNoteInstrument() {
		setMusicDevice(JSynMusicDevice.instance());
		setMixerClassName(JSynMixer.class.getName());
	}

	public void setAllocator(VoiceAllocator a) { allocator = a; }

	/** Row value 1 as frequency: pitch 69 = 440 Hz, 12 steps an octave. */
	double frequency(double pitch) { return 440 * Math.pow(2, (pitch - 69) / 12); }

	/** Sets the voice's ports from the row before the note starts. */
	void setPorts(SynthNote voice, int time, double[] dar) {
	}

	public double play(double playTime, double timeStretch, double[] dar) {
		int on = (int)JMSL.clock.timeToNative(playTime), off = (int)JMSL.clock.timeToNative(playTime + dar[3] * timeStretch);
		SynthNote voice = (SynthNote)allocator.steal(on, off);
		if (voice != null) {
			setPorts(voice, on, dar);
			voice.noteOn(on, frequency(dar[1]), dar[2]);
			voice.noteOff(off);
		}
		return playTime + dar[0] * timeStretch;
	}

	public Object getOutput() { return getOutput(0); }

	public Object getOutput(int part) {
		if (allocator instanceof BussedVoiceAllocatorMultiOut) return ((BussedVoiceAllocatorMultiOut)allocator).getOutput(part);
		return allocator instanceof BussedVoiceAllocator ? ((BussedVoiceAllocator)allocator).getOutput() : null;
	}

	public int getNumOutputs() {
		return allocator instanceof BussedVoiceAllocatorMultiOut ? ((BussedVoiceAllocatorMultiOut)allocator).outputs() : 1;
	}
}
