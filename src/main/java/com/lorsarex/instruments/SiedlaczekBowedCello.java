/*
 * Defines a sampled sustaining instrument from sixteen sound files keyed to pitches 36 through 81
 * in steps of three, and lets the superclass build itself from that map. Each instance gets a
 * distinct name from a shared counter. The main method builds one instance, saves it as XML and
 * plays a single note on it.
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

public class SiedlaczekBowedCello extends TransposingSampleSustainingInstrument
{
	/**
	 * Shared by all instances and incremented in each constructor: the first instance gets suffix
	 * 0, the second gets 1.
	 */
	static int insNum = 0;
	
	public SiedlaczekBowedCello()
	{
		super();
		name = "SiedlaczekBowedCello_" + insNum++;
	}
	
	public SiedlaczekBowedCello(String sampleDirectory)
	{
		super(sampleDirectory);
		name = "SiedlaczekBowedCello_" + insNum++;
	}
	
	/**
	 * Pitches must be registered before super.buildFromAttributes, which builds from them.
	 */
	public void buildFromAttributes()
	{
		this.addSamplePitch("Siedlaczek/cello_bowed/c1.wav", 	36);
		this.addSamplePitch("Siedlaczek/cello_bowed/ds1.wav", 	39);
		this.addSamplePitch("Siedlaczek/cello_bowed/fs1.wav", 	42);
		this.addSamplePitch("Siedlaczek/cello_bowed/a1.wav", 	45);
		
		this.addSamplePitch("Siedlaczek/cello_bowed/c2.wav", 	48);
		this.addSamplePitch("Siedlaczek/cello_bowed/ds2.wav", 	51);
		this.addSamplePitch("Siedlaczek/cello_bowed/fs2.wav", 	54);
		this.addSamplePitch("Siedlaczek/cello_bowed/a2.wav", 	57);
		
		this.addSamplePitch("Siedlaczek/cello_bowed/c3.wav", 	60);
		this.addSamplePitch("Siedlaczek/cello_bowed/ds3.wav", 	63);
		this.addSamplePitch("Siedlaczek/cello_bowed/fs3.wav", 	66);
		this.addSamplePitch("Siedlaczek/cello_bowed/a3.wav", 	69);
		
		this.addSamplePitch("Siedlaczek/cello_bowed/c4.wav", 	72);
		this.addSamplePitch("Siedlaczek/cello_bowed/ds4.wav", 	75);
		this.addSamplePitch("Siedlaczek/cello_bowed/fs4.wav", 	78);
		this.addSamplePitch("Siedlaczek/cello_bowed/a4.wav", 	81);
		
		super.buildFromAttributes();
	}
	
	public static void main(String[] args)
	{
		/////////////////////////////////
		// Init a frame
	    Frame f = new Frame("test ins writing");
	    f.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {Synth.stopEngine(); System.exit(0);} });
	    f.setSize(300,200);
	    f.setVisible(true);
	    Synth.startEngine(0);	// Starts sound engine on default soundcard.
	    JMSL.clock = new SynthClock();
	    // One second of advance lets notes be scheduled ahead of the clock.
	    JMSL.clock.setAdvance(1.0);
	    SynthObject.enableTracking(true);
	    /////////////////////////////////
	    
	    SiedlaczekBowedCello ins = new SiedlaczekBowedCello("F:/JMSLScoreWork/jmslscoresamples/");
	    ins.buildFromAttributes();
	    
	    /////////////////////////////
	    // Write out the instrument as XML
	    try
	    {
	    	String xmlFilename = "SiedlaczekBowedCello.xml";
        	// The writer is closed in finally, so the file is closed even if writing fails; the
        	// outer catch reports both open and write errors.
        	PrintWriter pout = new PrintWriter(new BufferedOutputStream(new FileOutputStream(xmlFilename)));
			try
			{
				new SimpleXMLSaver(ins, "jmslscoreinstrument").writeXML(pout);
			}
			finally
			{
				pout.close();
			}
        	System.out.println(xmlFilename + " written");
        }
        catch(Exception e)
        {
        	System.out.println("ERROR in main: " + e);
        }
	    /////////////////////////////
	    
	    // Test the instrument
	    MusicShape s = new MusicShape ( 4 );
	    // Duration 6 s, pitch 60, amplitude 1 and hold 5 s; pitch 60 falls exactly on a registered
	    // sample.
	    s.add(6.0, 60.0, 1.0, 5.0);
	    s.setInstrument(ins);
	    
	    LineOut out = new LineOut();
        out.start();
  	    ((SynthOutput)ins.getOutput()).connect(0,out.input,0);
	    ((SynthOutput)ins.getOutput()).connect(0,out.input,1);
        
        s.launch(JMSL.now());
		
	}
}
