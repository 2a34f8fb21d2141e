/*
 * Defines a sustaining sample instrument made from bowed-violin recordings, plus a main that tests
 * it. Constructors name each instance from the static insNum counter. buildFromAttributes
 * registers every sample before calling the superclass build. main starts the synth engine and a
 * clock tied to it, builds an instance, saves it to XML, and plays one test note, so the build
 * must precede both the save and the note.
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

public class MumsBowedViolin extends TransposingSampleSustainingInstrument {

	/**
	 * Names run MumsBowedViolin_0, MumsBowedViolin_1 and so on, in the order instances are created
	 * in one run.
	 */
	public MumsBowedViolin() {
		super();
		name = "MumsBowedViolin_" + (insNum++);
	}
	
	public MumsBowedViolin(String sampleDirectory) {
		super(sampleDirectory);
		name = "MumsBowedViolin_" + (insNum++);
	}
	
	/**
	 * Registers 42 samples, one per semitone from g3.wav at 55 to c7.wav at 96. This is the widest
	 * and highest range of the bowed instruments here.
	 */
	public void buildFromAttributes() {
			addSamplePitch("mums/violin_bowed/g3.wav", 55);
			addSamplePitch("mums/violin_bowed/gs3.wav", 56);
			addSamplePitch("mums/violin_bowed/a3.wav", 57);
			addSamplePitch("mums/violin_bowed/as3.wav", 58);
			addSamplePitch("mums/violin_bowed/b3.wav", 59);
			addSamplePitch("mums/violin_bowed/c4.wav", 60);
			addSamplePitch("mums/violin_bowed/cs4.wav", 61);
			addSamplePitch("mums/violin_bowed/d4.wav", 62);
			addSamplePitch("mums/violin_bowed/ds4.wav", 63);
			addSamplePitch("mums/violin_bowed/e4.wav", 64);
			addSamplePitch("mums/violin_bowed/f4.wav", 65);
			addSamplePitch("mums/violin_bowed/fs4.wav", 66);
			addSamplePitch("mums/violin_bowed/g4.wav", 67);
			addSamplePitch("mums/violin_bowed/gs4.wav", 68);
			addSamplePitch("mums/violin_bowed/a4.wav", 69);
			addSamplePitch("mums/violin_bowed/as4.wav", 70);
			addSamplePitch("mums/violin_bowed/b4.wav", 71);
			addSamplePitch("mums/violin_bowed/c5.wav", 72);
			addSamplePitch("mums/violin_bowed/cs5.wav", 73);
			addSamplePitch("mums/violin_bowed/d5.wav", 74);
			addSamplePitch("mums/violin_bowed/ds5.wav", 75);
			addSamplePitch("mums/violin_bowed/e5.wav", 76);
			addSamplePitch("mums/violin_bowed/f5.wav", 77);
			addSamplePitch("mums/violin_bowed/fs5.wav", 78);
			addSamplePitch("mums/violin_bowed/g5.wav", 79);
			addSamplePitch("mums/violin_bowed/gs5.wav", 80);
			addSamplePitch("mums/violin_bowed/a5.wav", 81);
			addSamplePitch("mums/violin_bowed/as5.wav", 82);
			addSamplePitch("mums/violin_bowed/b5.wav", 83);
			addSamplePitch("mums/violin_bowed/c6.wav", 84);
			addSamplePitch("mums/violin_bowed/cs6.wav", 85);
			addSamplePitch("mums/violin_bowed/d6.wav", 86);
			addSamplePitch("mums/violin_bowed/ds6.wav", 87);
			addSamplePitch("mums/violin_bowed/e6.wav", 88);
			addSamplePitch("mums/violin_bowed/f6.wav", 89);
			addSamplePitch("mums/violin_bowed/fs6.wav", 90);
			addSamplePitch("mums/violin_bowed/g6.wav", 91);
			addSamplePitch("mums/violin_bowed/gs6.wav", 92);
			addSamplePitch("mums/violin_bowed/a6.wav", 93);
			addSamplePitch("mums/violin_bowed/as6.wav", 94);
			addSamplePitch("mums/violin_bowed/b6.wav", 95);
			addSamplePitch("mums/violin_bowed/c7.wav", 96);
			
		// Reached only after all 42 pitches are registered.
		super.buildFromAttributes();
	}
	
	public static void main(String[] args) {
		// Closing the window is the way out, stopping the engine before exiting; the visible frame
		// keeps the JVM running after main returns.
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
		// The clock is tied to the synth engine and set up before any instrument or shape uses it.
		JMSL.clock = new SynthClock();
		JMSL.clock.setAdvance(1);
		SynthObject.enableTracking(true);

		MumsBowedViolin ins = new MumsBowedViolin("F:/JMSLScoreWork/jmslscoresamples/");
		
		ins.buildFromAttributes();

		// write to XML file
		try {
			String xmlFilename = "MumsBowedViolin.xml";
			// An open failure throws before the inner try, so close is never reached and the outer
			// catch prints the error.
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(new FileOutputStream(xmlFilename)));
			try {
				SimpleXMLSaver saver = new SimpleXMLSaver(ins, "jmslscoreinstrument");
				saver.writeXML(pout);
			} finally {
				// Ensures the buffered XML is flushed and the file closed even if writeXML throws.
				pout.close();
			}
			System.out.println(xmlFilename + " written");
		} catch (Exception e) {
			// Only reported; main continues and still plays the note.
			System.out.println("ERROR in main: " + e);
		}

		MusicShape s = new MusicShape(4);
		// 60.0 matches the pitch of c4.wav, which sits five semitones above the lowest sample at
		// 55.
		s.add(6.0, 60.0, 1.0, 5.0);
		s.setInstrument(ins);

		// The instrument's output part 0 is connected to both input parts here, so each stereo
		// side gets the same signal.
		LineOut out = new LineOut();
		out.start();
		((SynthOutput) ins.getOutput()).connect(0, out.input, 0);
		((SynthOutput) ins.getOutput()).connect(0, out.input, 1);

		s.launch(JMSL.now());
	}

	/**
	 * Counts instances of this class only, across the whole JVM, and is never reset.
	 */
	static int insNum = 0;

}
