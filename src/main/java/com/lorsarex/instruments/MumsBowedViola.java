/*
 * Defines a sustaining sample instrument made from bowed-viola recordings, plus a main that tests
 * it. Constructors give each instance a numbered name from insNum. buildFromAttributes fills the
 * sample table before the superclass build runs. main starts the engine and a synth-driven clock,
 * builds one instance, writes it to an XML file, and then plays a single note through a stereo
 * line out.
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

public class MumsBowedViola extends TransposingSampleSustainingInstrument {

	/**
	 * Post-increment means the first instance is MumsBowedViola_0, and each later one in the same
	 * run gets the next number.
	 */
	public MumsBowedViola() {
		super();
		name = "MumsBowedViola_" + (insNum++);
	}
	
	public MumsBowedViola(String sampleDirectory) {
		super(sampleDirectory);
		name = "MumsBowedViola_" + (insNum++);
	}
	
	/**
	 * Registers 39 samples, one per semitone from c3.wav at 48 to d6.wav at 86, so middle C (60)
	 * is c4.wav.
	 */
	public void buildFromAttributes() {
			addSamplePitch("mums/viola_bowed/c3.wav", 48);
			addSamplePitch("mums/viola_bowed/cs3.wav", 49);
			addSamplePitch("mums/viola_bowed/d3.wav", 50);
			addSamplePitch("mums/viola_bowed/ds3.wav", 51);
			addSamplePitch("mums/viola_bowed/e3.wav", 52);
			addSamplePitch("mums/viola_bowed/f3.wav", 53);
			addSamplePitch("mums/viola_bowed/fs3.wav", 54);
			addSamplePitch("mums/viola_bowed/g3.wav", 55);
			addSamplePitch("mums/viola_bowed/gs3.wav", 56);
			addSamplePitch("mums/viola_bowed/a3.wav", 57);
			addSamplePitch("mums/viola_bowed/as3.wav", 58);
			addSamplePitch("mums/viola_bowed/b3.wav", 59);
			addSamplePitch("mums/viola_bowed/c4.wav", 60);
			addSamplePitch("mums/viola_bowed/cs4.wav", 61);
			addSamplePitch("mums/viola_bowed/d4.wav", 62);
			addSamplePitch("mums/viola_bowed/ds4.wav", 63);
			addSamplePitch("mums/viola_bowed/e4.wav", 64);
			addSamplePitch("mums/viola_bowed/f4.wav", 65);
			addSamplePitch("mums/viola_bowed/fs4.wav", 66);
			addSamplePitch("mums/viola_bowed/g4.wav", 67);
			addSamplePitch("mums/viola_bowed/gs4.wav", 68);
			addSamplePitch("mums/viola_bowed/a4.wav", 69);
			addSamplePitch("mums/viola_bowed/as4.wav", 70);
			addSamplePitch("mums/viola_bowed/b4.wav", 71);
			addSamplePitch("mums/viola_bowed/c5.wav", 72);
			addSamplePitch("mums/viola_bowed/cs5.wav", 73);
			addSamplePitch("mums/viola_bowed/d5.wav", 74);
			addSamplePitch("mums/viola_bowed/ds5.wav", 75);
			addSamplePitch("mums/viola_bowed/e5.wav", 76);
			addSamplePitch("mums/viola_bowed/f5.wav", 77);
			addSamplePitch("mums/viola_bowed/fs5.wav", 78);
			addSamplePitch("mums/viola_bowed/g5.wav", 79);
			addSamplePitch("mums/viola_bowed/gs5.wav", 80);
			addSamplePitch("mums/viola_bowed/a5.wav", 81);
			addSamplePitch("mums/viola_bowed/as5.wav", 82);
			addSamplePitch("mums/viola_bowed/b5.wav", 83);
			addSamplePitch("mums/viola_bowed/c6.wav", 84);
			addSamplePitch("mums/viola_bowed/cs6.wav", 85);
			addSamplePitch("mums/viola_bowed/d6.wav", 86);
			
		// Called only after all 39 pitches are registered.
		super.buildFromAttributes();
	}
	
	public static void main(String[] args) {
		// The window gives a way to stop the engine and exit; it also keeps the JVM running after
		// main returns while the note plays.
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
		// The clock follows the synth engine and is installed before any instance or shape is
		// created.
		JMSL.clock = new SynthClock();
		JMSL.clock.setAdvance(1);
		SynthObject.enableTracking(true);

		MumsBowedViola ins = new MumsBowedViola("F:/JMSLScoreWork/jmslscoresamples/");
		
		ins.buildFromAttributes();

		// write to XML file
		try {
			String xmlFilename = "MumsBowedViola.xml";
			// A failure to open the file happens before the inner try, so there is no close and
			// the exception goes to the outer catch.
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(new FileOutputStream(xmlFilename)));
			try {
				SimpleXMLSaver saver = new SimpleXMLSaver(ins, "jmslscoreinstrument");
				saver.writeXML(pout);
			} finally {
				// Runs even when writeXML throws, so the buffer is flushed and the file handle
				// released.
				pout.close();
			}
			System.out.println(xmlFilename + " written");
		} catch (Exception e) {
			// Only printed; playback below still runs.
			System.out.println("ERROR in main: " + e);
		}

		MusicShape s = new MusicShape(4);
		// The 60.0 equals the pitch registered for c4.wav, inside the 48 to 86 range.
		s.add(6.0, 60.0, 1.0, 5.0);
		s.setInstrument(ins);

		// Output part 0 of the instrument feeds both input parts of this line out, giving the same
		// sound on both channels.
		LineOut out = new LineOut();
		out.start();
		((SynthOutput) ins.getOutput()).connect(0, out.input, 0);
		((SynthOutput) ins.getOutput()).connect(0, out.input, 1);

		s.launch(JMSL.now());
	}

	/**
	 * A separate counter for this class, incremented by every constructor and never reset.
	 */
	static int insNum = 0;

}
