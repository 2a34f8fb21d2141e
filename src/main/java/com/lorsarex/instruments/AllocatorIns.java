/*
 * Abstract instrument that takes a circuit from a StereoBussedVoiceAllocator for each note and
 * leaves the sounding to the subclass's playCircuit. play() converts the JMSL time to native ticks
 * and reserves a circuit from the attack until past the note end. It returns the next play time.
 * open and close do no work and return the time unchanged.
 */
package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.StereoBussedVoiceAllocator;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.jsyn.JSynMixer;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;

public abstract class AllocatorIns extends InstrumentAdapter {
	StereoBussedVoiceAllocator allocator;
	/**
	 * Extra reserve time past the note's end, scaled by timeStretch like the duration.
	 */
	double safeRelease = 0.25; //seconds

	public AllocatorIns(StereoBussedVoiceAllocator allocator) throws SynthException {
		this.allocator = allocator;
		setMusicDevice(JSynMusicDevice.instance());
		setMixerClassName(JSynMixer.class.getName());
	}

	public StereoBussedVoiceAllocator getAllocator() {
		return allocator;
	}

	/**allocator can have multiple outputs - for now, let's just assume 2 for stereo...*/
	public Object getOutput(int partNum) {
		return allocator.getOutput(partNum);
	}

	public int getNumOutputs() {
		// Fixed at 2 whatever the allocator provides.
		return 2;
	}

	public synchronized double open(double time) throws InterruptedException {
		return time;
	}

	public synchronized double close(double time) throws InterruptedException {
		return time;
	}

	//to be implemented in concrete class
	public abstract void playCircuit(
		SynthCircuit circuit,
		int time, 
		double timeStretch,
	 	double[] dar);

	public double play(double playTime, double timeStretch, double[] dar) {
		int itime = (int) JMSL.clock.timeToNative(playTime);
		// At 1000 native ticks per second, with dar[1] = 2 and timeStretch 1.5, the note ends at
		// itime + 3000. The steal window then ends at itime + 3375 (adding 1000 * 0.25 * 1.5).
		int offtimeint = itime + (int) (JMSL.clock.getNativeRate() * dar[1] * timeStretch);
		int safeOffTimeInt = offtimeint + (int) (JMSL.clock.getNativeRate() * safeRelease * timeStretch); 
		SynthCircuit circuit = allocator.steal(itime, safeOffTimeInt);
		// When no circuit is available the note is dropped with a message, but the return value
		// still advances time.
		if (circuit == null) {
			JMSL.out.println("AllocatorIns.play(), Cannot steal(), circuit == null!!!");
		} else {
			playCircuit(circuit, itime, timeStretch, dar);
		}
		// dar[0] is the delta to the next event, scaled by timeStretch.
		return playTime + (dar[0] * timeStretch); //add delta to playTime	
	}
}
