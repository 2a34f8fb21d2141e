/*
 * Defines a quiet cello as a sampled sustaining instrument. buildFromAttributes adds sixteen WAV
 * samples keyed by pitch and then calls the inherited build, and the constructors name each
 * instance from a per-class counter. main is a hand-run test: it starts the JSyn engine with a
 * SynthClock, turns on synth object tracking, builds and saves the instrument as XML, and then
 * plays one held element through a LineOut.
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
 * Cello quiet
 ****************************************************************/
public class SiedlaczekQuietCello extends TransposingSampleSustainingInstrument {
	/**
	 * Static, so all SiedlaczekQuietCello instances share it; each constructor takes its current
	 * value for the name and increments it, giving _0 for the first.
	 */
	static int insNum = 0;

	public SiedlaczekQuietCello() {
		super();
		name = "SiedlaczekQuietCello_" + insNum++;
	}

	public SiedlaczekQuietCello(String sampleDirectory) {
		super(sampleDirectory);
		name = "SiedlaczekQuietCello_" + insNum++;
	}

	/**
	 * Sixteen samples from 36 to 81 in steps of 3, reaching lower than the violas in this package,
	 * which start at 48; super.buildFromAttributes is called only once all are added.
	 */
	public void buildFromAttributes() {
		//default samples
		addSamplePitch("SIEDLACZEK/cello_quiet/c1.wav", 36);
		addSamplePitch("SIEDLACZEK/cello_quiet/ds1.wav", 39);
		addSamplePitch("SIEDLACZEK/cello_quiet/fs1.wav", 42);
		addSamplePitch("SIEDLACZEK/cello_quiet/a1.wav", 45);
		addSamplePitch("SIEDLACZEK/cello_quiet/c2.wav", 48);
		addSamplePitch("SIEDLACZEK/cello_quiet/ds2.wav", 51);
		addSamplePitch("SIEDLACZEK/cello_quiet/fs2.wav", 54);
		addSamplePitch("SIEDLACZEK/cello_quiet/a2.wav", 57);
		addSamplePitch("SIEDLACZEK/cello_quiet/c3.wav", 60);
		addSamplePitch("SIEDLACZEK/cello_quiet/ds3.wav", 63);
		addSamplePitch("SIEDLACZEK/cello_quiet/fs3.wav", 66);
		addSamplePitch("SIEDLACZEK/cello_quiet/a3.wav", 69);
		addSamplePitch("SIEDLACZEK/cello_quiet/c4.wav", 72);
		addSamplePitch("SIEDLACZEK/cello_quiet/ds4.wav", 75);
		addSamplePitch("SIEDLACZEK/cello_quiet/fs4.wav", 78);
		addSamplePitch("SIEDLACZEK/cello_quiet/a4.wav", 81);
		super.buildFromAttributes();
	}

	/** Test instrument. */
	public static void main(String args[]) {
		// The close handler stops the synth engine before calling System.exit, so quitting the
		// window ends both audio and the JVM.
		Frame f = new Frame("test ins writing");
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		});
		f.setSize(300, 200);
		f.setVisible(true);
		// Engine start and the SynthClock come first, so the clock exists before setAdvance and
		// before the shape is launched at JMSL.now().
		Synth.startEngine(0);
		JMSL.clock = new SynthClock();
		JMSL.clock.setAdvance(1.0);

		// Tracking is turned on before the instrument is constructed.
		SynthObject.enableTracking(true);
		// Relative sample paths from buildFromAttributes go with this directory, passed to the
		// parent constructor.
		SiedlaczekQuietCello ins = new SiedlaczekQuietCello(
				"F:/JMSLScoreWork/jmslscoresamples/");
		ins.buildFromAttributes();

		//test instrument writing
		try {
			String xmlFilename = "SiedlaczekQuietCello.xml";
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(
					new FileOutputStream(xmlFilename)));
			// Closing in finally frees the file even when writeXML throws; the outer catch prints
			// and continues, so the sound test runs regardless.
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
		// A single four-value element; its second value, 60, is the pitch registered for c3.wav,
		// with 16 and 15 as the first and last values.
		s.add(16, 60, 1.0, 15);
		s.setInstrument(ins);
		// Output 0 of the instrument is wired to both LineOut inputs, 0 and 1, once the LineOut
		// has been started.
		LineOut out = new LineOut();
		out.start();
		((SynthOutput) (ins.getOutput())).connect(0, out.input, 0);
		((SynthOutput) (ins.getOutput())).connect(0, out.input, 1);
		// After launching, main returns; the window stays open until its close handler stops the
		// engine.
		s.launch(JMSL.now());
	}
}
