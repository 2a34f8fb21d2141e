/*
 * Defines a quiet violin as a sampled sustaining instrument. buildFromAttributes adds fifteen WAV
 * samples keyed by pitch and then invokes the inherited build, and each constructor names the
 * instance from a per-class counter. The main test starts the JSyn engine and a SynthClock,
 * enables synth object tracking, builds and saves the instrument to XML, and then plays a single
 * long element through a LineOut on both channels.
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
 * Violin Quiet
 ****************************************************************/
public class SiedlaczekQuietViolin extends TransposingSampleSustainingInstrument {
	/**
	 * Static and shared only across SiedlaczekQuietViolin instances; read into the name then
	 * incremented, so the first name ends in _0.
	 */
	static int insNum = 0;

	public SiedlaczekQuietViolin() {
		super();
		name = "SiedlaczekQuietViolin_" + insNum++;
	}

	public SiedlaczekQuietViolin(String sampleDirectory) {
		super(sampleDirectory);
		name = "SiedlaczekQuietViolin_" + insNum++;
	}

	/**
	 * Same layout as the bowed violin: 55 to 94 in steps of 3, then a final sample at 96, only 2
	 * above 94; the parent build comes after all fifteen.
	 */
	public void buildFromAttributes() {
		//default samples
		addSamplePitch("SIEDLACZEK/violin_quiet/g2.wav", 55);
		addSamplePitch("SIEDLACZEK/violin_quiet/as2.wav", 58);
		addSamplePitch("SIEDLACZEK/violin_quiet/cs3.wav", 61);
		addSamplePitch("SIEDLACZEK/violin_quiet/e3.wav", 64);
		addSamplePitch("SIEDLACZEK/violin_quiet/g3.wav", 67);
		addSamplePitch("SIEDLACZEK/violin_quiet/as3.wav", 70);
		addSamplePitch("SIEDLACZEK/violin_quiet/cs4.wav", 73);
		addSamplePitch("SIEDLACZEK/violin_quiet/e4.wav", 76);
		addSamplePitch("SIEDLACZEK/violin_quiet/g4.wav", 79);
		addSamplePitch("SIEDLACZEK/violin_quiet/as4.wav", 82);
		addSamplePitch("SIEDLACZEK/violin_quiet/cs5.wav", 85);
		addSamplePitch("SIEDLACZEK/violin_quiet/e5.wav", 88);
		addSamplePitch("SIEDLACZEK/violin_quiet/g5.wav", 91);
		addSamplePitch("SIEDLACZEK/violin_quiet/as5.wav", 94);
		addSamplePitch("SIEDLACZEK/violin_quiet/c6.wav", 96);
		super.buildFromAttributes();
	}

	/** Test instrument. */
	public static void main(String args[]) {
		// Stopping the engine before System.exit is the only shutdown this test provides.
		Frame f = new Frame("test ins writing");
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		});
		f.setSize(300, 200);
		f.setVisible(true);
		// The engine and SynthClock are in place before the instrument is built and before the
		// shape is launched at JMSL.now().
		Synth.startEngine(0);
		JMSL.clock = new SynthClock();
		JMSL.clock.setAdvance(1.0);

		SynthObject.enableTracking(true);
		SiedlaczekQuietViolin ins = new SiedlaczekQuietViolin(
				"F:/JMSLScoreWork/jmslscoresamples/");
		ins.buildFromAttributes();

		//test instrument writing
		try {
			String xmlFilename = "SiedlaczekQuietViolin.xml";
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(
					new FileOutputStream(xmlFilename)));
			// Even when writeXML throws, finally closes the file; the outer catch prints the error
			// and lets playback continue.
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
		// Pitch 60 is not a registered sample here; it lies between 58 (as2) and 61 (cs3), so
		// unlike the viola and cello tests it does not land on a sample's own pitch.
		s.add(20, 60, 1.0, 19);
		s.setInstrument(ins);
		// Once started, the LineOut receives the instrument's output 0 on both inputs, 0 and 1.
		LineOut out = new LineOut();
		out.start();
		((SynthOutput) (ins.getOutput())).connect(0, out.input, 0);
		((SynthOutput) (ins.getOutput())).connect(0, out.input, 1);
		// main returns after launching; the window's close handler ends the program.
		s.launch(JMSL.now());
	}
}
