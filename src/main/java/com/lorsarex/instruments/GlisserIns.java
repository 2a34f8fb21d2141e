package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.AllocatedSynthCircuitListener;
import com.lorsarex.circuitgrabbag.CircuitFactory;
import com.lorsarex.circuitgrabbag.GlissAllocator;
import com.lorsarex.circuitgrabbag.Glisser;
import com.lorsarex.circuitgrabbag.HarmPolyPool;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class GlisserIns extends AllocatorIns {
	
	/**
	 * Both arguments go straight to GlissAllocator. The voice count caps how many glisses can
	 * sound at once.
	 */
	public GlisserIns(int maxVoices, int circuitCode) throws SynthException {
		super(new GlissAllocator(maxVoices, circuitCode));
	}
	
	/**
	 * The cast holds because the constructor always passes a GlissAllocator.
	 */
	public void addAllocatedSynthCircuitListener(AllocatedSynthCircuitListener listener) {
		((GlissAllocator)getAllocator()).addAllocatedSynthCircuitListener(listener);
	}
	
	/**Call gliss() on circuit
	  @param circuit - SynthCircuit assigned by GlissAllocator of GlissIns
	  @param playTime - time at which to trigger the attack of the gliss
	  @param timeStretch - factor by which to multiply the duration of the note
	  @param dar - array of double values from JMSL*/
	public void playCircuit(
		SynthCircuit circuit,
		int playTime,
		double timeStretch,
		double[] dar) {
		// Every circuit from the GlissAllocator must be a Glisser. dar needs at least nine values:
		// dar[0] is used by play() as the delta and dar[1] to dar[8] here.
		Glisser g = (Glisser) circuit;
		double dur = dar[1]; //#1 = duration of note/gliss
		double decay = dar[2]; //#2 decay of note/gliss
		double targFreq = dar[3]; //#3 target frequency of gliss
		double targDur = dar[4]; //#4 duration of sit-on-target-freq part (pre-decay)
		double targDecay = dar[5]; //decay of sit-on-target-frequency
		double glissDet = dar[6]; //glissando detune - gradual detuning from targFreq 
		double amp = dar[7]; //amplitude of note/circuit
		double glissTime = dar[8]; //length of glissando
		// playTime is in native ticks, as computed by play(). timeStretch is not applied to any of
		// these values.
		g.gliss(playTime, dur, decay, targFreq, targDur, targDecay, glissDet, amp, glissTime);
	}
	
	public static void main(String[] args) {
		try {
			Frame f = new Frame("GlisserIns");
			f.addWindowListener(
				new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					JMSL.closeMusicDevices();
					System.exit(0);
				}
			});
			JMSLRandom.randomize();
			JMSL.clock.setAdvance(0.5);
			MusicDevice dev = JSynMusicDevice.instance();
			dev.open();
			JMSLMixerContainer mixer = new JMSLMixerContainer();
			mixer.start();
			// Runs before the instrument and its circuits are created.
			HarmPolyPool.init();
			// This later value replaces the 0.5 set above.
			JMSL.clock.setAdvance(0.1);
			// A static setting, so it applies to every later user of CircuitFactory.
			CircuitFactory.LONG_ENV_DURATION = 1.0;
			GlisserIns ins1 = new GlisserIns(8, 4);
			ins1.addAllocatedSynthCircuitListener(
				new AllocatedSynthCircuitListener() {
					public void synthCircuitAllocated(SynthCircuit synthCircuit) {
						System.out.println("AllocatedSynthCircuitListener notified of SynthCircuit being allocated " + synthCircuit);		
					}			
				});
			// Nine dimensions, one for each of dar[0] to dar[8]. The first value of each element
			// is the delay until the next one.
			MusicShape s = new MusicShape(9);
			s.add(15.0, 10.0, .5, 0.25, 274.8, 316.6, .7, 4.0, .3);
			s.add(5.0, 0.5, .5, 0.25, 316.6, 480.0, .7, 8.0, .4);
			s.add(5.0, 2.0, .5, 0.25, 442.0, 540.0, .7, 12.0, .5);
			s.add(5.0, 2.0, .5, 0.25, 442.0, 640.0, .7, 2.0, .5);
			s.add(5.0, 1.0, .5, 0.25, 442.0, 790.0, .7, 14.0, .8);
			s.setInstrument(ins1);
			// Plays the five elements twice, with a 6-second pause between passes.
			s.setRepeats(2);
			s.setRepeatPause(6.0);
			mixer.addInstrument(ins1);
			// The instrument's two outputs get opposite pan settings, each at amplitude 0.5.
			mixer.panAmpChange(0, 0.0, 0.5);
			mixer.panAmpChange(1, 1.0, 0.5);
			f.add(mixer.getPanAmpControlPanel());
			f.pack();
			f.setVisible(true);
			// Starts two seconds ahead so that setup and the clock advance are covered.
			s.launch(JMSL.now() + 2.0);
		} catch (SynthException e) {
			JMSL.out.println("ERROR: " + e);
		}
	}
}
