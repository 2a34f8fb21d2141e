/*
 * Defines a bowed violin as a sampled sustaining instrument. buildFromAttributes registers fifteen
 * WAV samples by pitch before calling the inherited build, and every instance is named from a
 * class-wide counter. The main test opens the JSyn music device rather than starting the engine
 * and clock by hand. It builds the instrument and saves it as XML, then routes it through a
 * JMSLMixerContainer whose pan and amplitude panel fills the window. Finally it launches a
 * repeating three-element shape.
 */
package com.lorsarex.instruments;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jmsl.jsyn.TransposingSampleSustainingInstrument;
import com.softsynth.jmsl.util.SimpleXMLSaver;
import com.softsynth.jsyn.Synth;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/***************************************************************
 * TRANSPOSING SAMPLE SUSTAINING EXAMPLE
 * Violin.
 ****************************************************************/
public class SiedlaczekBowedViolin extends TransposingSampleSustainingInstrument {
	/**
	 * Belongs to this class alone; each constructor reads and then increments it, naming instances
	 * SiedlaczekBowedViolin_0, _1 and so on in creation order.
	 */
	static int insNum = 0;

	public SiedlaczekBowedViolin() {
		super();
		name = "SiedlaczekBowedViolin_" + insNum++;
	}

	public SiedlaczekBowedViolin(String sampleDirectory) {
		super(sampleDirectory);
		name = "SiedlaczekBowedViolin_" + insNum++;
	}

	/**
	 * Pitches climb by 3 from 55 to 94, but the last sample sits at 96, only 2 higher; the parent
	 * build runs after all fifteen registrations.
	 */
	public void buildFromAttributes() {
		//default samples
		addSamplePitch("SIEDLACZEK/violin_bowed/g2.wav", 55);
		addSamplePitch("SIEDLACZEK/violin_bowed/as2.wav", 58);
		addSamplePitch("SIEDLACZEK/violin_bowed/cs3.wav", 61);
		addSamplePitch("SIEDLACZEK/violin_bowed/e3.wav", 64);
		addSamplePitch("SIEDLACZEK/violin_bowed/g3.wav", 67);
		addSamplePitch("SIEDLACZEK/violin_bowed/as3.wav", 70);
		addSamplePitch("SIEDLACZEK/violin_bowed/cs4.wav", 73);
		addSamplePitch("SIEDLACZEK/violin_bowed/e4.wav", 76);
		addSamplePitch("SIEDLACZEK/violin_bowed/g4.wav", 79);
		addSamplePitch("SIEDLACZEK/violin_bowed/as4.wav", 82);
		addSamplePitch("SIEDLACZEK/violin_bowed/cs5.wav", 85);
		addSamplePitch("SIEDLACZEK/violin_bowed/e5.wav", 88);
		addSamplePitch("SIEDLACZEK/violin_bowed/g5.wav", 91);
		addSamplePitch("SIEDLACZEK/violin_bowed/as5.wav", 94);
		addSamplePitch("SIEDLACZEK/violin_bowed/c6.wav", 96);
		super.buildFromAttributes();
	}

	/** Test instrument. */
	public static void main(String args[]) {
		Frame myFrame = new Frame("test ins writing");
		myFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		});
		// Opening the device stands in for the explicit Synth.startEngine and SynthClock set up in
		// the other tests here, and setAdvance then acts on whatever clock JMSL holds afterwards.
		MusicDevice dev = JSynMusicDevice.instance();
		dev.open();
		JMSL.clock.setAdvance(1.0);

		SiedlaczekBowedViolin ins = new SiedlaczekBowedViolin(
				"F:/JMSLScoreWork/jmslscoresamples/");
		ins.buildFromAttributes();

		//test instrument writing
		try {
			String xmlFilename = "SiedlaczekBowedViolin.xml";
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(
					new FileOutputStream(xmlFilename)));
			// finally closes the writer even if writeXML fails, and the outer catch only prints
			// the failure, so the mixer and playback still start.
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

		// Here the instrument is heard through the mixer, which is started before the instrument
		// is added, instead of through a LineOut wired by hand.
		JMSLMixerContainer mixer = new JMSLMixerContainer();
		mixer.start();
		mixer.addInstrument(ins);
		// The frame is packed and shown only after the panel is added, so its size comes from that
		// panel.
		myFrame.add(mixer.getPanAmpControlPanel());
		myFrame.pack();
		myFrame.setVisible(true);

		MusicShape s = new MusicShape(4); //four dimensions
		// None of the second values 80, 63 and 72 equals a registered pitch; each lies between two
		// samples, for example 80 between 79 and 82.
		s.add(3, 80, 1.0, 5);
		s.add(2, 63, 1.0, 5);
		s.add(3, 72, 1.0, 5);
		// Set before launch, so the three elements play over again rather than just once.
		s.setRepeats(10);
		s.setInstrument(ins);
		s.launch(JMSL.now());
	}
}
