/*
 * Defines a sample-playing instrument built from sixteen sample files, each paired with a pitch
 * number from 40 to 85 in steps of 3, and a main that writes one built instance out as XML. A
 * constructor only names the instance. The sample list is filled only when buildFromAttributes
 * runs, so main builds the instance before saving it. A static counter shared by every instance
 * gives each one a distinct name within a run.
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

public class K1mBCl extends TransposingSamplePlayingInstrument {
   // counts instances so each one gets a unique name
   static int insNum = 0;

   public K1mBCl() {
      // insNum++ is a post-increment, so the first instance is named K1mBCl_0 and the next
      // K1mBCl_1.
      name = "K1mBCl_"+(insNum++);
   }

   public K1mBCl(String sampleDirectory) {
   	super(sampleDirectory);
      name = "K1mBCl_"+(insNum++);
   }

   public void buildFromAttributes() {
	addSamplePitch("kawai_k1m/bcl/bcl40.wav",40);
	addSamplePitch("kawai_k1m/bcl/bcl43.wav",43);
	addSamplePitch("kawai_k1m/bcl/bcl46.wav",46);
	addSamplePitch("kawai_k1m/bcl/bcl49.wav",49);
	addSamplePitch("kawai_k1m/bcl/bcl52.wav",52);
	addSamplePitch("kawai_k1m/bcl/bcl55.wav",55);
	addSamplePitch("kawai_k1m/bcl/bcl58.wav",58);
	addSamplePitch("kawai_k1m/bcl/bcl61.wav",61);
	addSamplePitch("kawai_k1m/bcl/bcl64.wav",64);
	addSamplePitch("kawai_k1m/bcl/bcl67.wav",67);
	addSamplePitch("kawai_k1m/bcl/bcl70.wav",70);
	addSamplePitch("kawai_k1m/bcl/bcl73.wav",73);
	addSamplePitch("kawai_k1m/bcl/bcl76.wav",76);
	addSamplePitch("kawai_k1m/bcl/bcl79.wav",79);
	addSamplePitch("kawai_k1m/bcl/bcl82.wav",82);
	addSamplePitch("kawai_k1m/bcl/bcl85.wav",85);
     // The inherited build is called last, after all (85 - 40) / 3 + 1 = 16 pairs have been added.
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

    Synth.startEngine(0);

    K1mBCl ins = new K1mBCl("F:/JMSLScoreWork/jmslscoresamples/");
    ins.buildFromAttributes();
    try {
      String xmlFilename = "K1mBCl.xml";
      PrintWriter pout = new PrintWriter( new BufferedOutputStream(
         new FileOutputStream( xmlFilename )));
      try {
        SimpleXMLSaver xml = new SimpleXMLSaver( ins, "jmslscoreinstrument");
        xml.writeXML( pout );
      } finally {
        // Closing in finally releases the file even when writeXML throws. If the file cannot be
        // opened, this block is skipped and control goes straight to the catch below.
        pout.close();
      }
   }
   catch (Exception e2)
   {
      System.out.println("ERROR in main: "+ e2);
   }
  }
}
