/*
 * Defines a sustaining sample instrument that covers the viola range by combining recordings from
 * two other instruments. Constructors number each instance through insNum. buildFromAttributes
 * fills the table with cello samples at the bottom and violin samples above, then runs the
 * superclass build. main starts the engine and clock, builds an instance, saves it as XML, and
 * plays one note, which needs the build done first.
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

public class MumsBowedViolaTolerable extends TransposingSampleSustainingInstrument {

	/**
	 * The first instance is MumsBowedViolaTolerable_0, and each later constructor call in the run
	 * takes the next number.
	 */
	public MumsBowedViolaTolerable() {
		super();
		name = "MumsBowedViolaTolerable_" + (insNum++);
	}
	
	public MumsBowedViolaTolerable(String sampleDirectory) {
		super(sampleDirectory);
		name = "MumsBowedViolaTolerable_" + (insNum++);
	}
	
	/**
	 * Covers 48 to 86, the same range as MumsBowedViola, with 39 samples and one per semitone.
	 */
	public void buildFromAttributes() {
			// lowest notes use cello samples, the rest violin samples
			addSamplePitch("mums/cello_bowed/c3.wav", 48);
			addSamplePitch("mums/cello_bowed/cs3.wav", 49);
			addSamplePitch("mums/cello_bowed/d3.wav", 50);
			addSamplePitch("mums/cello_bowed/ds3.wav", 51);
			addSamplePitch("mums/cello_bowed/e3.wav", 52);
			addSamplePitch("mums/cello_bowed/f3.wav", 53);
			addSamplePitch("mums/cello_bowed/fs3.wav", 54);
			
			// The source switches here: cello files cover 48 to 54 (c3 to fs3), and violin files
			// start at 55 (g3), the lowest violin sample registered in MumsBowedViolin.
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
			
		// Runs only once both the cello and the violin samples are in place.
		super.buildFromAttributes();
	}
	
	public static void main(String[] args) {
		// Closing the window stops the engine and exits; its AWT thread keeps the program running
		// after main ends.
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
		// Installed before the instrument and shape are made, so they are timed by the synth
		// engine.
		JMSL.clock = new SynthClock();
		JMSL.clock.setAdvance(1);
		SynthObject.enableTracking(true);

		MumsBowedViolaTolerable ins = new MumsBowedViolaTolerable("F:/JMSLScoreWork/jmslscoresamples/");
		
		ins.buildFromAttributes();

		// write to XML file
		try {
			String xmlFilename = "MumsBowedViolaTolerable.xml";
			// If the file cannot be opened, pout stays unassigned and the outer catch handles the
			// error without reaching close.
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(new FileOutputStream(xmlFilename)));
			try {
				SimpleXMLSaver saver = new SimpleXMLSaver(ins, "jmslscoreinstrument");
				saver.writeXML(pout);
			} finally {
				// Flushes the buffered output even when writeXML fails partway through.
				pout.close();
			}
			System.out.println(xmlFilename + " written");
		} catch (Exception e) {
			// The error is only printed, and the note below is still played.
			System.out.println("ERROR in main: " + e);
		}

		MusicShape s = new MusicShape(4);
		// 60.0 lands on the violin sample c4.wav, not a cello one, since cello samples stop at 54.
		s.add(6.0, 60.0, 1.0, 5.0);
		s.setInstrument(ins);

		// One mono output part is sent to both input parts, so left and right carry the same
		// signal.
		LineOut out = new LineOut();
		out.start();
		((SynthOutput) ins.getOutput()).connect(0, out.input, 0);
		((SynthOutput) ins.getOutput()).connect(0, out.input, 1);

		s.launch(JMSL.now());
	}

	/**
	 * This class's own counter, shared by all of its instances and only increased.
	 */
	static int insNum = 0;

}
