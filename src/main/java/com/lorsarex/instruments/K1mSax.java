/*
 * Builds a sustaining, transposing sample instrument from nineteen sample files, paired with
 * pitches 36 to 90 in steps of 3. A main saves one instance as XML and then plays a short test
 * through the audio output. The main sets the global JMSL clock before building, because the later
 * launch is scheduled from JMSL.now(). The shared static counter numbers each instance's name. The
 * instance built for saving is the same one that plays the test shape.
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

public class K1mSax extends TransposingSampleSustainingInstrument {
   // counts instances so each one gets a unique name
   static int insNum = 0;

   public K1mSax() {
      // Post-increment names the first instance K1mSax_0 and the next K1mSax_1.
      name = "K1mSax_"+(insNum++);
   }

   public K1mSax(String sampleDirectory) {
   	super(sampleDirectory);
      name = "K1mSax_"+(insNum++);
   }

   public void buildFromAttributes() {
	addSamplePitch("kawai_k1m/sax/sax36.wav",36);
	addSamplePitch("kawai_k1m/sax/sax39.wav",39);
	addSamplePitch("kawai_k1m/sax/sax42.wav",42);
	addSamplePitch("kawai_k1m/sax/sax45.wav",45);
	addSamplePitch("kawai_k1m/sax/sax48.wav",48);
	addSamplePitch("kawai_k1m/sax/sax51.wav",51);
	addSamplePitch("kawai_k1m/sax/sax54.wav",54);
	addSamplePitch("kawai_k1m/sax/sax57.wav",57);
	addSamplePitch("kawai_k1m/sax/sax60.wav",60);
	addSamplePitch("kawai_k1m/sax/sax63.wav",63);
	addSamplePitch("kawai_k1m/sax/sax66.wav",66);
	addSamplePitch("kawai_k1m/sax/sax69.wav",69);
	addSamplePitch("kawai_k1m/sax/sax72.wav",72);
	addSamplePitch("kawai_k1m/sax/sax75.wav",75);
	addSamplePitch("kawai_k1m/sax/sax78.wav",78);
	addSamplePitch("kawai_k1m/sax/sax81.wav",81);
	addSamplePitch("kawai_k1m/sax/sax84.wav",84);
	addSamplePitch("kawai_k1m/sax/sax87.wav",87);
	addSamplePitch("kawai_k1m/sax/sax90.wav",90);
     // The inherited build follows all (90 - 36) / 3 + 1 = 19 pairs.
     super.buildFromAttributes();
   }

  public static void main(String[] args) {
    final Frame f = new Frame("Write Instrument XML");
    f.addWindowListener( new WindowAdapter() {
    	public void windowClosing(WindowEvent e) {
    		Synth.stopEngine();
    		System.exit(0);
    	}});
    f.setSize(300,200);
    f.setVisible(true);

    Synth.startEngine(0);
    // Unlike the other mains, this one installs a synth clock with an advance of 1.0 and turns on
    // object tracking before the instrument exists, since it schedules playback afterwards.
    JMSL.clock = new SynthClock();
    JMSL.clock.setAdvance( 1.0 );
    SynthObject.enableTracking( true );

    K1mSax ins = new K1mSax("F:/JMSLScoreWork/jmslscoresamples/");
    ins.buildFromAttributes();
    try {
      String xmlFilename = "K1mSax.xml";
      PrintWriter pout = new PrintWriter( new BufferedOutputStream(
         new FileOutputStream( xmlFilename )));
      try {
        SimpleXMLSaver xml = new SimpleXMLSaver( ins, "jmslscoreinstrument");
        xml.writeXML( pout );
      } finally {
        pout.close();
      }
      // Reached only when writeXML returned without throwing.
      System.out.println(xmlFilename+" written");
   }
   catch (Exception e2)
   {
      System.out.println("ERROR in main: "+ e2);
   }
   
 
   // Playback sits outside the try, so it runs even when saving failed. The shape holds a single
   // element of four values.
   MusicShape s = new MusicShape(4);
   s.add(6.0, 60.0, 1.0, 5.0);
   s.setInstrument(ins);

   // The line-out is started, and the instrument's output part 0 is connected to its inputs 0 and
   // 1, so the same signal reaches both.
   LineOut out = new LineOut();
   out.start();
   ((SynthOutput) ins.getOutput()).connect(0,out.input,0);
   ((SynthOutput) ins.getOutput()).connect(0,out.input,1);
   // The shape is launched at the current clock time. The window keeps the program running while
   // it plays.
   s.launch(JMSL.now());
  }
}
