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

public class HR16Stereo extends SimpleSamplePlayingInstrument {
	/**
	 * Shared counter that gives each instance its own name suffix.
	 */
	static int insNum=0;
	public HR16Stereo() {
		super();
		name = "HR16_stereo_"+(insNum++);
		// The stereo samples need two channels.
		setNumChannels(2);
	}
	
	public HR16Stereo(String sampleDirectory) {
		super(sampleDirectory);
		name = "HR16_stereo__"+(insNum++);
		setNumChannels(2);
	}

	public void buildFromAttributes() {
		// Pitches come from DrumPitches so that they stay in step with the other kits.
		addSamplePitch("hr16_stereo/AlesisKick.aif", DrumPitches.KICK); //MIDI drum note# 62
		addSamplePitch("hr16_stereo/AlesisSnare.aif", DrumPitches.SNARE); //MIDI drum note# 72
		addSamplePitch("hr16_stereo/AlesisFloorTom.aif", DrumPitches.FLOOR_TOM); //MIDI drum note# 69
		addSamplePitch("hr16_stereo/AlesisRackTom2.aif", DrumPitches.RACK_TOM2); //MIDI drum note# 74
		addSamplePitch("hr16_stereo/AlesisRackTom1.aif", DrumPitches.RACK_TOM1); //MIDI drum note# 76
		addSamplePitch("hr16_stereo/AlesisClosedHihat.aif", DrumPitches.CLOSED_HIHAT);//MIDI drum note# 79  
		// The closed hihat sample is reused for the foot pitch, 59.
		addSamplePitch("hr16_stereo/AlesisClosedHihat.aif", DrumPitches.CLOSED_HIHAT_FOOT);//MIDI drum note# 59  
		addSamplePitch("hr16_stereo/AlesisHalfOpenHihat.aif", DrumPitches.HALF_OPEN_HIHAT);//MIDI drum note# 81   
		addSamplePitch("hr16_stereo/AlesisRide.aif", DrumPitches.RIDE);//MIDI drum note# 83 
		addSamplePitch("hr16_stereo/AlesisCrash.aif", DrumPitches.CRASH);//MIDI drum note# 84 
		addSamplePitch("hr16_stereo/AlesisWoodblock.aif", DrumPitches.WOODBLOCK_HAND);//MIDI drum note# 77 
		// The woodblock sample is reused for the foot pitch, 60.
		addSamplePitch("hr16_stereo/AlesisWoodblock.aif", DrumPitches.WOODBLOCK_FOOT);//MIDI drum note# 60 
		
		// Runs after the pitch mappings have been added.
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
		// Builds the instrument and writes it to HR16Stereo.xml in the working directory.
		HR16Stereo ins = new HR16Stereo("F:/JMSLScoreWork/jmslscoresamples/");
		ins.buildFromAttributes(); 
		try {
			PrintWriter pout = new PrintWriter(new BufferedOutputStream(new FileOutputStream("HR16Stereo.xml")));
			try {
				new SimpleXMLSaver(ins, "jmslscoreinstrument").writeXML(pout);
			} finally {
				pout.close();
			}
		} catch(Exception e) { System.out.println("ERROR in main: " + e); }
	}
}
