/*
 * Builds a sustaining, transposing sample instrument from twenty-three sample files, paired with
 * pitches 37 to 103 in steps of 3. A main saves one built instance as XML. It extends the
 * sustaining base class, where the guitar, bass and bass clarinet files extend the playing one.
 * The shared static counter numbers each instance's name. Pairs are added only in
 * buildFromAttributes, so an instance that is constructed but never built carries no samples.
 */
package com.lorsarex.instruments;

import com.softsynth.jmsl.jsyn.TransposingSampleSustainingInstrument;
import com.softsynth.jmsl.util.SimpleXMLSaver;
import com.softsynth.jsyn.Synth;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class K1mBowedString extends TransposingSampleSustainingInstrument {
   // counts instances so each one gets a unique name
   static int insNum = 0;

   public K1mBowedString() {
      // Post-increment: the first instance is K1mBowedString_0, the second K1mBowedString_1.
      name = "K1mBowedString_"+(insNum++);
   }

   public K1mBowedString(String sampleDirectory) {
   	super(sampleDirectory);
      name = "K1mBowedString_"+(insNum++);
   }

   public void buildFromAttributes() {
	addSamplePitch("kawai_k1m/bowedstring/bow37.wav",37);
	addSamplePitch("kawai_k1m/bowedstring/bow40.wav",40);
	addSamplePitch("kawai_k1m/bowedstring/bow43.wav",43);
	addSamplePitch("kawai_k1m/bowedstring/bow46.wav",46);
	addSamplePitch("kawai_k1m/bowedstring/bow49.wav",49);
	addSamplePitch("kawai_k1m/bowedstring/bow52.wav",52);
	addSamplePitch("kawai_k1m/bowedstring/bow55.wav",55);
	addSamplePitch("kawai_k1m/bowedstring/bow58.wav",58);
	addSamplePitch("kawai_k1m/bowedstring/bow61.wav",61);
	addSamplePitch("kawai_k1m/bowedstring/bow64.wav",64);
	addSamplePitch("kawai_k1m/bowedstring/bow67.wav",67);
	addSamplePitch("kawai_k1m/bowedstring/bow70.wav",70);
	addSamplePitch("kawai_k1m/bowedstring/bow73.wav",73);
	addSamplePitch("kawai_k1m/bowedstring/bow76.wav",76);
	addSamplePitch("kawai_k1m/bowedstring/bow79.wav",79);
	addSamplePitch("kawai_k1m/bowedstring/bow82.wav",82);
	addSamplePitch("kawai_k1m/bowedstring/bow85.wav",85);
	// From here the list reaches above the top pitch of the guitar and bass lists, ending at 103.
	addSamplePitch("kawai_k1m/bowedstring/bow88.wav",88);
	addSamplePitch("kawai_k1m/bowedstring/bow91.wav",91);
	addSamplePitch("kawai_k1m/bowedstring/bow94.wav",94);
	addSamplePitch("kawai_k1m/bowedstring/bow97.wav",97);
	addSamplePitch("kawai_k1m/bowedstring/bow100.wav",100);
	addSamplePitch("kawai_k1m/bowedstring/bow103.wav",103);
     // The inherited build is called once the last pair is added: (103 - 37) / 3 + 1 = 23 pairs.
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

    // The engine is running before the instrument is built. The window listener is the only place
    // it is stopped, just before exit.
    Synth.startEngine(0);

    K1mBowedString ins = new K1mBowedString("F:/JMSLScoreWork/jmslscoresamples/");
    ins.buildFromAttributes();
    try {
      String xmlFilename = "K1mBowedString.xml";
      PrintWriter pout = new PrintWriter( new BufferedOutputStream(
         new FileOutputStream( xmlFilename )));
      try {
        // The built instance and the string "jmslscoreinstrument" go to the saver. The output goes
        // to the buffered writer, which is flushed and closed in finally.
        SimpleXMLSaver xml = new SimpleXMLSaver( ins, "jmslscoreinstrument");
        xml.writeXML( pout );
      } finally {
        pout.close();
      }
   }
   catch (Exception e2)
   {
      System.out.println("ERROR in main: "+ e2);
   }
  }
}
