/*
 * Sample-playing drum instrument that binds HR-16 drum sample files to the note numbers in
 * DrumPitches and plays them on one channel. Each instance is named from a shared counter.
 * buildFromAttributes() registers all sample-pitch pairs before handing over to the superclass.
 * The main method starts the synth engine, builds an instance from a sample directory and writes
 * its XML description to AlesisDrumMachine.xml.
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

public class AlesisDrumMachine extends SimpleSamplePlayingInstrument {
	/**
	 * Shared by all instances and post-incremented in both constructors, so the first instance is
	 * named "Alesis HR 16_0", the next "_1", and so on.
	 */
	static int insNum=0;
	
	public AlesisDrumMachine() {
		super();
		name = "Alesis HR 16_"+(insNum++);
		setNumChannels(1);
	}
	
	public AlesisDrumMachine(String sampleDirectory) {
		super(sampleDirectory);
		name = "Alesis HR 16_"+(insNum++);
		setNumChannels(1);
	}

	public void buildFromAttributes() {
		// The closed-hihat and woodblock files are each registered twice, under a hand or cymbal
		// pitch and a foot pitch, so both note numbers play the same sound.
		addSamplePitch("hr16/AlesisKick.wav", DrumPitches.KICK); //MIDI drum note# 62
		addSamplePitch("hr16/AlesisSnare.wav", DrumPitches.SNARE); //MIDI drum note# 72
		addSamplePitch("hr16/AlesisFloorTom.wav", DrumPitches.FLOOR_TOM); //MIDI drum note# 69
		addSamplePitch("hr16/AlesisRackTom2.wav", DrumPitches.RACK_TOM2); //MIDI drum note# 74
		addSamplePitch("hr16/AlesisRackTom1.wav", DrumPitches.RACK_TOM1); //MIDI drum note# 76
		addSamplePitch("hr16/AlesisClosedHihat.wav", DrumPitches.CLOSED_HIHAT);//MIDI drum note# 79  
		addSamplePitch("hr16/AlesisClosedHihat.wav", DrumPitches.CLOSED_HIHAT_FOOT);//MIDI drum note# 59  
		addSamplePitch("hr16/AlesisHalfOpenHihat.wav", DrumPitches.HALF_OPEN_HIHAT);//MIDI drum note# 81   
		addSamplePitch("hr16/AlesisRide.wav", DrumPitches.RIDE);//MIDI drum note# 83 
		addSamplePitch("hr16/AlesisCrash.wav", DrumPitches.CRASH);//MIDI drum note# 84 
		addSamplePitch("hr16/AlesisWoodblock.wav", DrumPitches.WOODBLOCK_HAND);//MIDI drum note# 77 
		addSamplePitch("hr16/AlesisWoodblock.wav", DrumPitches.WOODBLOCK_FOOT);//MIDI drum note# 60 
		
		// Runs only after all pairs are added, so the superclass sees the complete sample list.
		super.buildFromAttributes();
	}
	
	public static void main(String[] args) {
		Frame f = new Frame("test ins writing");
		f.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				// Closing the window stops the synth engine before exiting the JVM.
				Synth.stopEngine();
				System.exit(0);
			}
		});
		f.setSize(300, 200);
		f.setVisible(true);
		Synth.startEngine(0);
		AlesisDrumMachine ins = new AlesisDrumMachine("F:/JMSLScoreWork/jmslscoresamples/");
		ins.buildFromAttributes();
		try {
			// pout is closed in the finally block even if writeXML throws. Any exception,
			// including a failure to open the file, is only printed.
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(new FileOutputStream("AlesisDrumMachine.xml")));
			try {
				new SimpleXMLSaver(ins, "jmslscoreinstrument").writeXML(pout);
			} finally {
				pout.close();
			}
		} catch(Exception e) { System.out.println("ERROR in main: " + e); }
	}
}
