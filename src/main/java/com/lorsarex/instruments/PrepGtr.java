/*
 * Sample-playing instrument that maps a single sample to key 60 and gives each instance a numbered
 * name. Its main method writes the instrument out as XML and then plays one event through both
 * stereo outputs.
 */
package com.lorsarex.instruments;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.SimpleSamplePlayingInstrument;
import com.softsynth.jmsl.jsyn.SynthClock;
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

/**
Play the prepared gtr sound all on one key.
*/

public  class PrepGtr  extends SimpleSamplePlayingInstrument
{
	/**
	 * Shared by all instances, so names run PrepGtr_0, PrepGtr_1, and so on in the order instances
	 * are built.
	 */
	static int insNum = 0;
	
	public PrepGtr() { name = "PrepGtr_" + insNum++;};
	public PrepGtr(String sampleDirectory) { super(sampleDirectory); name = "PrepGtr_" + insNum++;};
	public void buildFromAttributes()
	{
     // The sample is registered before the superclass build so that the build includes it.
     addSamplePitch("prepgtr/prepgtr01.wav",60);
		super.buildFromAttributes();
	};

	public static void main(String[] args)
	{
		Frame f = new Frame( "test ins writing");
		f.addWindowListener( new WindowAdapter()
		{ public void windowClosing(WindowEvent e){ Synth.stopEngine(); System.exit(0);} });
		f.setSize(300,200);
		f.setVisible(true);

		Synth.startEngine(0);
		// The clock is replaced after the engine starts; the 1.0 s advance schedules events that
		// far ahead of real time.
		JMSL.clock = new SynthClock();
   	JMSL.clock.setAdvance(1.0); // seconds before audio will get played
		SynthObject.enableTracking(true);
		
    PrepGtr ins = new PrepGtr("F:/JMSLScoreWork/jmslscoresamples/");
    ins.buildFromAttributes();
    
    try
    {
      String xmlFilename = "PrepGtr.xml";
      PrintWriter pout = new PrintWriter( new BufferedOutputStream( new FileOutputStream(xmlFilename)));
      try
      {
        SimpleXMLSaver saver = new SimpleXMLSaver(ins,"jmslscoreinstrument");

        saver.writeXML(pout);
      }
      finally
      {
        // Closes the writer even when saving fails, and the catch below only prints the error.
        pout.close();
      }
	  	System.out.println(""+xmlFilename+" written");
	  }
    catch(Exception e)
    {
    	System.out.println("ERROR in main: "+e);
	  
    }

		MusicShape s = new MusicShape(4);
		s.add(6.0,60.0,1.0,5.0);
		s.setInstrument(ins);
		// Channel 0 of the instrument output goes to both LineOut inputs, so the same signal feeds
		// left and right.
		LineOut out = new LineOut();
		out.start();
		((SynthOutput)ins.getOutput()).connect(0, out.input, 0);
		((SynthOutput)ins.getOutput()).connect(0, out.input, 1);
		s.launch( JMSL.now());

	}

};
