/*
 * Defines a two-channel sample-playing instrument that maps eleven drum sample files onto pitch
 * constants from DrumPitches, with a main that saves one built instance as XML. It extends the
 * simple sample-playing base class, where the other instruments here use a transposing one. Each
 * instance is named KitDrums_ followed by a shared static counter. The sample-to-pitch pairs are
 * added only in buildFromAttributes, which main calls before saving.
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

public class LeoDidkovskyDrums extends SimpleSamplePlayingInstrument {

   // counts instances so each one gets a unique name
   static int insNum = 0;

   public LeoDidkovskyDrums() {
      // Instances are named KitDrums_0, KitDrums_1 and so on, not after the class.
      name = "KitDrums_"+(insNum++);
      // Both constructors set two channels, so an instance has the same channel count whichever
      // constructor built it.
      setNumChannels( 2 );
   }

   public LeoDidkovskyDrums(String sampleDirectory) {
   	super(sampleDirectory);
      name = "KitDrums_"+(insNum++);
      setNumChannels( 2 );
   }
   
   public void buildFromAttributes() {
   	addSamplePitch("KitDrums_stereo/KitKick.aif", DrumPitches.KICK);
   	addSamplePitch("KitDrums_stereo/KitSnare.aif", DrumPitches.SNARE);
   	addSamplePitch("KitDrums_stereo/KitFloorTom.aif", DrumPitches.FLOOR_TOM);
   	addSamplePitch("KitDrums_stereo/KitNaturalFloorTom.aif", DrumPitches.FLOOR_TOM2);
   	addSamplePitch("KitDrums_stereo/KitMidTom.aif", DrumPitches.RACK_TOM2);
	addSamplePitch("KitDrums_stereo/KitHighTom.aif", DrumPitches.RACK_TOM1);
   	addSamplePitch("KitDrums_stereo/KitClosedHihat.aif", DrumPitches.CLOSED_HIHAT);
   	// The closed hi-hat file is added a second time under the foot pitch, so both pitch constants
   	// play the same sample.
   	addSamplePitch("KitDrums_stereo/KitClosedHihat.aif", DrumPitches.CLOSED_HIHAT_FOOT);
	addSamplePitch("KitDrums_stereo/KitHalfOpenHihat.aif", DrumPitches.HALF_OPEN_HIHAT);
	addSamplePitch("KitDrums_stereo/KitRide.aif", DrumPitches.RIDE);
	addSamplePitch("KitDrums_stereo/KitCrash.aif", DrumPitches.CRASH);
     // The inherited build runs after all eleven pairs, which use ten distinct files.
     super.buildFromAttributes();
   }

  public static void main(String[] args) {
    final Frame f = new Frame("Write Ins XML");
    f.addWindowListener( new WindowAdapter() {
    	public void windowClosing(WindowEvent e) {
    		Synth.stopEngine();
    		System.exit(0);
    	}});
    f.setSize(300,200);
    f.setVisible(true);

    Synth.startEngine(0);

    LeoDidkovskyDrums ins = new LeoDidkovskyDrums("G:/JMSLScoreWork/jmslscoresamples/");
    ins.buildFromAttributes();
    try {
      // The output file name follows the instance name prefix, not the class name.
      String xmlFilename = "KitDrums.xml";
      PrintWriter pout = new PrintWriter( new BufferedOutputStream(
         new FileOutputStream( xmlFilename )));
      try {
        SimpleXMLSaver xml = new SimpleXMLSaver( ins, "jmslscoreinstrument");
        xml.writeXML( pout );
      } finally {
        // Closed even if writeXML throws. An error is then printed in the catch, and the frame
        // stays open.
        pout.close();
      }
   }
   catch (Exception e2)
   {
      System.out.println("ERROR in main: "+ e2);
   }
  }

}
