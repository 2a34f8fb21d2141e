/*
 * Defines a quiet viola as a sampled sustaining instrument. buildFromAttributes registers fourteen
 * WAV samples by pitch before the inherited build runs, and each new instance receives a numbered
 * name from a class-wide counter. main serves as a manual test: it starts the JSyn engine and a
 * SynthClock, builds the instrument, writes it out as XML, and plays a single element by
 * connecting the instrument to a stereo LineOut.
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
 * Viola Quiet
 ****************************************************************/
public class SiedlaczekQuietViola extends TransposingSampleSustainingInstrument {
	/**
	 * One counter for all instances of this class; a constructor uses its value in the name and
	 * then increments it, so names run SiedlaczekQuietViola_0, _1 onward.
	 */
	static int insNum = 0;

	public SiedlaczekQuietViola() {
		super();
		name = "SiedlaczekQuietViola_" + insNum++;
	}

	public SiedlaczekQuietViola(String sampleDirectory) {
		super(sampleDirectory);
		name = "SiedlaczekQuietViola_" + insNum++;
	}

	/**
	 * Same pitch layout as the bowed viola, 48 to 87 in steps of 3 with fourteen entries, but
	 * drawn from the viola_quiet folder; the parent build follows the last registration.
	 */
	public void buildFromAttributes() {
		//default samples
		addSamplePitch("SIEDLACZEK/viola_quiet/c2.wav", 48);
		addSamplePitch("SIEDLACZEK/viola_quiet/ds2.wav", 51);
		addSamplePitch("SIEDLACZEK/viola_quiet/fs2.wav", 54);
		addSamplePitch("SIEDLACZEK/viola_quiet/a2.wav", 57);
		addSamplePitch("SIEDLACZEK/viola_quiet/c3.wav", 60);
		addSamplePitch("SIEDLACZEK/viola_quiet/ds3.wav", 63);
		addSamplePitch("SIEDLACZEK/viola_quiet/fs3.wav", 66);
		addSamplePitch("SIEDLACZEK/viola_quiet/a3.wav", 69);
		addSamplePitch("SIEDLACZEK/viola_quiet/c4.wav", 72);
		addSamplePitch("SIEDLACZEK/viola_quiet/ds4.wav", 75);
		addSamplePitch("SIEDLACZEK/viola_quiet/fs4.wav", 78);
		addSamplePitch("SIEDLACZEK/viola_quiet/a4.wav", 81);
		addSamplePitch("SIEDLACZEK/viola_quiet/c5.wav", 84);
		addSamplePitch("SIEDLACZEK/viola_quiet/ds5.wav", 87);
		super.buildFromAttributes();
	}

	/** Test instrument. */
	public static void main(String args[]) {
		// Only the window close handler shuts down: it stops the engine, then exits.
		Frame f = new Frame("test ins writing");
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		});
		f.setSize(300, 200);
		f.setVisible(true);
		// Setting up the engine and SynthClock before the instrument means the clock is already in
		// place when the shape is launched.
		Synth.startEngine(0);
		JMSL.clock = new SynthClock();
		JMSL.clock.setAdvance(1.0);

		SynthObject.enableTracking(true);
		// The directory is passed to the parent constructor, to go with the relative paths
		// registered in buildFromAttributes.
		SiedlaczekQuietViola ins = new SiedlaczekQuietViola(
				"F:/JMSLScoreWork/jmslscoresamples/");
		ins.buildFromAttributes();

		//test instrument writing
		try {
			String xmlFilename = "SiedlaczekQuietViola.xml";
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(
					new FileOutputStream(xmlFilename)));
			// The writer closes in finally even on an exception; the catch just prints it, so
			// playback still follows a failed write.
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
		// One element; the second value, 60, matches the c3.wav registration exactly.
		s.add(16, 60, 1.0, 15);
		s.setInstrument(ins);
		// The LineOut is started first, then the instrument's single output 0 feeds both of its
		// inputs, 0 and 1.
		LineOut out = new LineOut();
		out.start();
		((SynthOutput) (ins.getOutput())).connect(0, out.input, 0);
		((SynthOutput) (ins.getOutput())).connect(0, out.input, 1);
		// The shape launches at the current clock time and main returns; the window's close
		// handler ends the run.
		s.launch(JMSL.now());
	}
}
