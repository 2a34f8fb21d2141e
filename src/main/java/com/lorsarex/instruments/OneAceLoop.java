/*
 * Sample-playing instrument with a single loop sample registered at pitch 60, named from a static
 * counter. main builds one from a fixed sample directory and writes it out as OneAceLoop.xml.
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

public class OneAceLoop extends SimpleSamplePlayingInstrument
{
	/**
	 * Shared by all instances and incremented per construction, so names differ within one run.
	 */
	static int insNum = 0;

	public OneAceLoop()
	{
		name = "OneAceLoop" + insNum++;
	}

	public OneAceLoop(String sampleDirectory)
	{
		super(sampleDirectory);
		name = "MetOneAceLoopronome_"+ insNum++;
	}


	public void buildFromAttributes()
	{
      	// The sample is registered before the superclass build runs.
      	addSamplePitch("OneAceLoop.wav",60);
	
		super.buildFromAttributes();
	}


	public static void main(String[] args)
	{
		Frame f = new Frame("test ins writing");
		f.addWindowListener(new WindowAdapter() { 
		public void windowClosing(WindowEvent e) { Synth.stopEngine(); System.exit(0); } 
		} );
		f.setSize(300,200);
		f.setVisible(true);

		Synth.startEngine(0);

		OneAceLoop ins = new OneAceLoop("F:/JMSLScoreWork/jmslscoresamples/");

		ins.buildFromAttributes();

		try
		{
			// The finally block closes the file even if the XML write throws; errors are only
			// printed.
			PrintWriter pout = new PrintWriter (new BufferedOutputStream(new FileOutputStream("OneAceLoop.xml")));
			try
			{
				new SimpleXMLSaver(ins,"jmslscoreinstrument").writeXML(pout);
			}
			finally
			{
				pout.close();
			}
		}
		catch(Exception e)
		{
			System.out.println("ERROR in main: " + e);
		}
	} // main
	
} // OneAceLoop
