/*
 * Defines a bowed viola as a sampled sustaining instrument. buildFromAttributes registers fourteen
 * WAV samples against pitch numbers and then hands over to the inherited build, and each
 * constructor gives the new instance a numbered name from a class-wide counter. The main method is
 * a manual test. It starts the JSyn engine and a SynthClock, builds the instrument, saves it as
 * XML, then wires its output to a LineOut and launches a one-element MusicShape.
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

/***************************************************************
 * TRANSPOSING SAMPLE SUSTAINING EXAMPLE
 * Viola bowed
 ****************************************************************/
public class SiedlaczekBowedViola extends TransposingSampleSustainingInstrument {
	/**
	 * Shared by every instance of this class but not by the other instrument classes; each
	 * constructor reads it into the name and then increments it, so the first instance is
	 * SiedlaczekBowedViola_0 and the next _1.
	 */
	static int insNum = 0;

	public SiedlaczekBowedViola() {
		super();
		name = "SiedlaczekBowedViola_" + insNum++;
	}

	public SiedlaczekBowedViola(String sampleDirectory) {
		super(sampleDirectory);
		name = "SiedlaczekBowedViola_" + insNum++;
	}

	/**
	 * Pitches rise in steps of 3 from 48 to 87, so no more than two unregistered pitches lie
	 * between neighbouring samples; the parent build is called last, after all fourteen are added.
	 */
	public void buildFromAttributes() {
		//default samples
		addSamplePitch("Siedlaczek/viola_bowed/c2.wav", 48);
		addSamplePitch("Siedlaczek/viola_bowed/ds2.wav", 51);
		addSamplePitch("Siedlaczek/viola_bowed/fs2.wav", 54);
		addSamplePitch("Siedlaczek/viola_bowed/a2.wav", 57);
		addSamplePitch("Siedlaczek/viola_bowed/c3.wav", 60);
		addSamplePitch("Siedlaczek/viola_bowed/ds3.wav", 63);
		addSamplePitch("Siedlaczek/viola_bowed/fs3.wav", 66);
		addSamplePitch("Siedlaczek/viola_bowed/a3.wav", 69);
		addSamplePitch("Siedlaczek/viola_bowed/c4.wav", 72);
		addSamplePitch("Siedlaczek/viola_bowed/ds4.wav", 75);
		addSamplePitch("Siedlaczek/viola_bowed/fs4.wav", 78);
		addSamplePitch("Siedlaczek/viola_bowed/a4.wav", 81);
		addSamplePitch("Siedlaczek/viola_bowed/c5.wav", 84);
		addSamplePitch("Siedlaczek/viola_bowed/ds5.wav", 87);
		super.buildFromAttributes();
	}

	/** Test instrument. */
	public static void main(String args[]) {
		// Closing the window is this test's only way to stop: it stops the synth engine first,
		// then exits.
		Frame f = new Frame("test ins writing");
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		});
		f.setSize(300, 200);
		f.setVisible(true);
		// The engine is started and JMSL.clock replaced with a SynthClock before any instrument
		// exists or any shape is launched against JMSL.now().
		Synth.startEngine(0);
		JMSL.clock = new SynthClock();
		JMSL.clock.setAdvance(1.0);

		SynthObject.enableTracking(true);
		// The sample paths in buildFromAttributes are relative; this directory is handed to the
		// parent constructor alongside them.
		SiedlaczekBowedViola ins = new SiedlaczekBowedViola(
				"F:/JMSLScoreWork/jmslscoresamples/");
		ins.buildFromAttributes();

		//test instrument writing
		try {
			String xmlFilename = "SiedlaczekBowedViola.xml";
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(
					new FileOutputStream(xmlFilename)));
			// The inner finally closes the writer even when writeXML throws, while the outer catch
			// only prints the error, so playback below still runs after a failed save.
			try {
				SimpleXMLSaver saver = new SimpleXMLSaver(ins, "jmslscoreinstrument");
				saver.writeXML(pout);
			} finally {
				pout.close();
			}
			System.out.println(xmlFilename + " written");
		} catch (Exception e) {
			System.out.println("ERROR in main: " + e);
		}

		MusicShape s = new MusicShape(4); //four dimensions
		// One element of four values; its second value, 60, equals the pitch registered for
		// c3.wav.
		s.add(6, 60, 1.0, 5);
		s.setInstrument(ins);
		// The LineOut is started, then the instrument's output 0 is connected to both LineOut
		// inputs 0 and 1, so the one signal feeds both channels.
		LineOut out = new LineOut();
		out.start();
		((SynthOutput) (ins.getOutput())).connect(0, out.input, 0);
		((SynthOutput) (ins.getOutput())).connect(0, out.input, 1);
		// main returns right after this launch; the open window and its close handler are what end
		// the program.
		s.launch(JMSL.now());
	}
}
