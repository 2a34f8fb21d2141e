/*
 * Defines a sustaining sample instrument made from bowed-cello recordings, plus a main that tests
 * it end to end. Each constructor names the instance from the static insNum counter.
 * buildFromAttributes registers the samples and then hands over to the superclass build. main
 * starts the synth engine and clock, builds one instance, saves it as XML, then plays one note, so
 * the build must come before both the save and the note.
 */
package com.lorsarex.instruments;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.SynthClock;
import com.softsynth.jmsl.jsyn.TransposingSampleSustainingInstrument;
import com.softsynth.jmsl.util.SimpleXMLSaver;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.SynthOutput;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class MumsBowedCello extends TransposingSampleSustainingInstrument {

	/**
	 * Each constructor takes the next insNum value, so the first instance in a run is
	 * MumsBowedCello_0 and the next MumsBowedCello_1.
	 */
	public MumsBowedCello() {
		super();
		name = "MumsBowedCello_" + (insNum++);
	}
	
	public MumsBowedCello(String sampleDirectory) {
		super(sampleDirectory);
		name = "MumsBowedCello_" + (insNum++);
	}
	
	/**
	 * Registers 44 samples, one per semitone, each paired with its MIDI pitch: c2.wav is 36,
	 * c4.wav is 60 and g5.wav is 79, with no gaps or repeats.
	 */
	public void buildFromAttributes() {
			addSamplePitch("mums/cello_bowed/c2.wav", 36);
			addSamplePitch("mums/cello_bowed/cs2.wav", 37);
			addSamplePitch("mums/cello_bowed/d2.wav", 38);
			addSamplePitch("mums/cello_bowed/ds2.wav", 39);
			addSamplePitch("mums/cello_bowed/e2.wav", 40);
			addSamplePitch("mums/cello_bowed/f2.wav", 41);
			addSamplePitch("mums/cello_bowed/fs2.wav", 42);
			addSamplePitch("mums/cello_bowed/g2.wav", 43);
			addSamplePitch("mums/cello_bowed/gs2.wav", 44);
			addSamplePitch("mums/cello_bowed/a2.wav", 45);
			addSamplePitch("mums/cello_bowed/as2.wav", 46);
			addSamplePitch("mums/cello_bowed/b2.wav", 47);
			addSamplePitch("mums/cello_bowed/c3.wav", 48);
			addSamplePitch("mums/cello_bowed/cs3.wav", 49);
			addSamplePitch("mums/cello_bowed/d3.wav", 50);
			addSamplePitch("mums/cello_bowed/ds3.wav", 51);
			addSamplePitch("mums/cello_bowed/e3.wav", 52);
			addSamplePitch("mums/cello_bowed/f3.wav", 53);
			addSamplePitch("mums/cello_bowed/fs3.wav", 54);
			addSamplePitch("mums/cello_bowed/g3.wav", 55);
			addSamplePitch("mums/cello_bowed/gs3.wav", 56);
			addSamplePitch("mums/cello_bowed/a3.wav", 57);
			addSamplePitch("mums/cello_bowed/as3.wav", 58);
			addSamplePitch("mums/cello_bowed/b3.wav", 59);
			addSamplePitch("mums/cello_bowed/c4.wav", 60);
			addSamplePitch("mums/cello_bowed/cs4.wav", 61);
			addSamplePitch("mums/cello_bowed/d4.wav", 62);
			addSamplePitch("mums/cello_bowed/ds4.wav", 63);
			addSamplePitch("mums/cello_bowed/e4.wav", 64);
			addSamplePitch("mums/cello_bowed/f4.wav", 65);
			addSamplePitch("mums/cello_bowed/fs4.wav", 66);
			addSamplePitch("mums/cello_bowed/g4.wav", 67);
			addSamplePitch("mums/cello_bowed/gs4.wav", 68);
			addSamplePitch("mums/cello_bowed/a4.wav", 69);
			addSamplePitch("mums/cello_bowed/as4.wav", 70);
			addSamplePitch("mums/cello_bowed/b4.wav", 71);
			addSamplePitch("mums/cello_bowed/c5.wav", 72);
			addSamplePitch("mums/cello_bowed/cs5.wav", 73);
			addSamplePitch("mums/cello_bowed/d5.wav", 74);
			addSamplePitch("mums/cello_bowed/ds5.wav", 75);
			addSamplePitch("mums/cello_bowed/e5.wav", 76);
			addSamplePitch("mums/cello_bowed/f5.wav", 77);
			addSamplePitch("mums/cello_bowed/fs5.wav", 78);
			addSamplePitch("mums/cello_bowed/g5.wav", 79);
			
		// Runs only after the whole sample set has been added.
		super.buildFromAttributes();
	}
	
	public static void main(String[] args) {
		// Closing this frame is the exit path, stopping the engine before exiting; while it is
		// visible the AWT thread keeps the program alive after main returns.
		Frame f = new Frame("test ins writing");
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		});
		f.setSize(300, 200);
		f.setVisible(true);
		Synth.startEngine(0);
		// Set before any instance or shape exists, so all later scheduling runs on the synth
		// engine's time.
		JMSL.clock = new SynthClock();
		JMSL.clock.setAdvance(1);
		SynthObject.enableTracking(true);

		MumsBowedCello ins = new MumsBowedCello("F:/JMSLScoreWork/jmslscoresamples/");
		
		ins.buildFromAttributes();

		// write to XML file
		try {
			String xmlFilename = "MumsBowedCello.xml";
			// If opening the file throws, pout is never assigned, the finally is skipped, and the
			// outer catch reports the error.
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(new FileOutputStream(xmlFilename)));
			try {
				SimpleXMLSaver saver = new SimpleXMLSaver(ins, "jmslscoreinstrument");
				saver.writeXML(pout);
			} finally {
				// Closing in finally flushes the buffered XML even if writeXML throws.
				pout.close();
			}
			System.out.println(xmlFilename + " written");
		} catch (Exception e) {
			// Failures are only printed, and main still goes on to play the note.
			System.out.println("ERROR in main: " + e);
		}

		MusicShape s = new MusicShape(4);
		// The 60.0 matches the pitch c4.wav is registered under, within the 36 to 79 range.
		s.add(6.0, 60.0, 1.0, 5.0);
		s.setInstrument(ins);

		// The instrument's output part 0 is wired below to both input parts of this line out, so
		// the same signal reaches left and right.
		LineOut out = new LineOut();
		out.start();
		((SynthOutput) ins.getOutput()).connect(0, out.input, 0);
		((SynthOutput) ins.getOutput()).connect(0, out.input, 1);

		s.launch(JMSL.now());
	}

	/**
	 * One counter per class, shared by every MumsBowedCello in the JVM and only ever incremented.
	 */
	static int insNum = 0;

}
