/*
 * Sample-playing instrument that maps four click sample files to note numbers 76, 77, 79 and 81.
 * Each instance is named from its own counter. The main method starts the synth engine, builds an
 * instance from a sample directory and writes its XML description to DrBeat.xml.
 */
package com.lorsarex.instruments;

import com.softsynth.jmsl.jsyn.SimpleSamplePlayingInstrument;
import com.softsynth.jmsl.util.SimpleXMLSaver;
import com.softsynth.jsyn.Synth;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class DrBeat extends SimpleSamplePlayingInstrument {
	/**
	 * Separate from the counters of the other kits, so DrBeat names start at 0 on their own.
	 */
	static int insNum=0;
	public DrBeat() {
		super();
		name = "DrBeat_"+(insNum++);
	}
	
	public DrBeat(String sampleDirectory) {
		super(sampleDirectory);
		name = "DrBeat_"+(insNum++);
	}

	public void buildFromAttributes() {
		// The pitches are literals, not DrumPitches constants. They coincide with RACK_TOM1,
		// WOODBLOCK_HAND, CLOSED_HIHAT and HALF_OPEN_HIHAT.
		addSamplePitch("drbeat/tick1.wav", 76);
		addSamplePitch("drbeat/tick2.wav", 77);
		addSamplePitch("drbeat/tick3.wav", 79);
		addSamplePitch("drbeat/downbeat.wav", 81);
		super.buildFromAttributes();
	}
	
	public static void main(String[] args) {
		Frame f = new Frame("test ins writing");
		f.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		});
		f.setSize(300, 200);
		f.setVisible(true);
		Synth.startEngine(0);
		DrBeat ins = new DrBeat("F:/JMSLScoreWork/jmslscoresamples/");
		ins.buildFromAttributes();
		try {
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(new FileOutputStream("DrBeat.xml")));
			try {
				new SimpleXMLSaver(ins, "jmslscoreinstrument").writeXML(pout);
			} finally {
				pout.close();
			}
			// Printed only when the XML write completes without an exception.
			System.out.println("done");
		} catch(Exception e) { System.out.println("ERROR in main: " + e); }
	}
}
