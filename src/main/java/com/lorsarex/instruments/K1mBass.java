/*
 * Builds a sample-playing instrument from seventeen sample files, paired with pitches 37 to 85 in
 * steps of 3. A main writes one built instance to an XML file. Names come from a static counter
 * shared by all instances, so each instance made in a run gets its own suffix. The list of pairs
 * exists only after buildFromAttributes, which is why main calls it before handing the instance to
 * the saver.
 */
package com.lorsarex.instruments;

import com.softsynth.jmsl.jsyn.TransposingSamplePlayingInstrument;
import com.softsynth.jmsl.util.SimpleXMLSaver;
import com.softsynth.jsyn.Synth;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class K1mBass extends TransposingSamplePlayingInstrument {
   // counts instances so each one gets a unique name
   static int insNum = 0;

   public K1mBass() {
      // The name takes the counter's value before the increment: K1mBass_0 first, then K1mBass_1.
      name = "K1mBass_"+(insNum++);
   }

   public K1mBass(String sampleDirectory) {
   	super(sampleDirectory);
      name = "K1mBass_"+(insNum++);
   }

   public void buildFromAttributes() {
	addSamplePitch("kawai_k1m/bass/bass37.wav",37);
	addSamplePitch("kawai_k1m/bass/bass40.wav",40);
	addSamplePitch("kawai_k1m/bass/bass43.wav",43);
	addSamplePitch("kawai_k1m/bass/bass46.wav",46);
	addSamplePitch("kawai_k1m/bass/bass49.wav",49);
	addSamplePitch("kawai_k1m/bass/bass52.wav",52);
	addSamplePitch("kawai_k1m/bass/bass55.wav",55);
	addSamplePitch("kawai_k1m/bass/bass58.wav",58);
	addSamplePitch("kawai_k1m/bass/bass61.wav",61);
	addSamplePitch("kawai_k1m/bass/bass64.wav",64);
	addSamplePitch("kawai_k1m/bass/bass67.wav",67);
	addSamplePitch("kawai_k1m/bass/bass70.wav",70);
	addSamplePitch("kawai_k1m/bass/bass73.wav",73);
	addSamplePitch("kawai_k1m/bass/bass76.wav",76);
	addSamplePitch("kawai_k1m/bass/bass79.wav",79);
	addSamplePitch("kawai_k1m/bass/bass82.wav",82);
	addSamplePitch("kawai_k1m/bass/bass85.wav",85);
     // The inherited build runs after every pair is in place: (85 - 37) / 3 + 1 = 17 pairs.
     super.buildFromAttributes();
   }

  public static void main(String[] args) {
    final Frame f = new Frame("test ins writing");
    f.addWindowListener( new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
         Synth.stopEngine();
         System.exit(0);
      }});
    f.setSize(300,200);
    f.setVisible(true);

    // The engine starts before the instrument is built and saved. Once the XML is written, the
    // open frame keeps the program alive until the window is closed, and the listener then stops
    // the engine.
    Synth.startEngine(0);

    K1mBass ins = new K1mBass("F:/JMSLScoreWork/jmslscoresamples/");
    ins.buildFromAttributes();
    try {
      String xmlFilename = "K1mBass.xml";
      PrintWriter pout = new PrintWriter( new BufferedOutputStream(
         new FileOutputStream( xmlFilename )));
      try {
        SimpleXMLSaver xml = new SimpleXMLSaver( ins, "jmslscoreinstrument");
        xml.writeXML( pout );
      } finally {
        pout.close();
      }
   }
   catch (Exception e2)
   {
      // A failure opening or writing the file is only printed; the frame stays open and the
      // program keeps running.
      System.out.println("ERROR in main: "+ e2);
   }
  }
}
