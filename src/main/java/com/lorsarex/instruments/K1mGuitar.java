/*
 * Defines a sample-playing instrument from seventeen sample files, paired with pitches 52 to 100
 * in steps of 3, plus a main that writes one built instance to XML. The static counter shared by
 * all instances numbers each name. Samples are attached only when buildFromAttributes runs, and it
 * must run before saving for the file to hold them. The main keeps a window open so the program
 * lasts until the user closes it.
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

public class K1mGuitar extends TransposingSamplePlayingInstrument {
   // counts instances so each one gets a unique name
   static int insNum = 0;

   public K1mGuitar() {
      // With post-increment the first instance is K1mGuitar_0; each later one takes the next
      // number.
      name = "K1mGuitar_"+(insNum++);
   }

   public K1mGuitar(String sampleDirectory) {
   	super(sampleDirectory);
      name = "K1mGuitar_"+(insNum++);
   }

   public void buildFromAttributes() {
	// The lowest pitch here, 52, is above the lowest of the bass and bass clarinet lists, and the
	// top, 100, is above theirs.
	addSamplePitch("kawai_k1m/guitar/gtr52.wav",52);
	addSamplePitch("kawai_k1m/guitar/gtr55.wav",55);
	addSamplePitch("kawai_k1m/guitar/gtr58.wav",58);
	addSamplePitch("kawai_k1m/guitar/gtr61.wav",61);
	addSamplePitch("kawai_k1m/guitar/gtr64.wav",64);
	addSamplePitch("kawai_k1m/guitar/gtr67.wav",67);
	addSamplePitch("kawai_k1m/guitar/gtr70.wav",70);
	addSamplePitch("kawai_k1m/guitar/gtr73.wav",73);
	addSamplePitch("kawai_k1m/guitar/gtr76.wav",76);
	addSamplePitch("kawai_k1m/guitar/gtr79.wav",79);
	addSamplePitch("kawai_k1m/guitar/gtr82.wav",82);
	addSamplePitch("kawai_k1m/guitar/gtr85.wav",85);
	addSamplePitch("kawai_k1m/guitar/gtr88.wav",88);
	addSamplePitch("kawai_k1m/guitar/gtr91.wav",91);
	addSamplePitch("kawai_k1m/guitar/gtr94.wav",94);
	addSamplePitch("kawai_k1m/guitar/gtr97.wav",97);
	addSamplePitch("kawai_k1m/guitar/gtr100.wav",100);
     // The inherited build runs last, after all (100 - 52) / 3 + 1 = 17 pairs are added.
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

    // Started before building, and stopped only by the window listener.
    Synth.startEngine(0);

    K1mGuitar ins = new K1mGuitar("F:/JMSLScoreWork/jmslscoresamples/");
    ins.buildFromAttributes();
    try {
      String xmlFilename = "K1mGuitar.xml";
      PrintWriter pout = new PrintWriter( new BufferedOutputStream(
         new FileOutputStream( xmlFilename )));
      try {
        SimpleXMLSaver xml = new SimpleXMLSaver( ins, "jmslscoreinstrument");
        xml.writeXML( pout );
      } finally {
        // Runs whether or not writeXML throws, so the file is always released once opened.
        pout.close();
      }
   }
   catch (Exception e2)
   {
      // Errors are printed, and the program then waits for the window to close.
      System.out.println("ERROR in main: "+ e2);
   }
  }
}
