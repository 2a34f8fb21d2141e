/*
 * Sample-playing instrument whose instances are named from a shared counter. buildFromAttributes
 * registers two hihat samples at pitches 79 and 81 before the superclass build runs. main shows a
 * window, starts the synth engine, builds one metronome from a sample directory and saves it as
 * XML to Metronome.xml.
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

/**
 * <p>Sample playing instrument;
 * this is a metronome</p> 
 */


public class Metronome extends SimpleSamplePlayingInstrument  {
        
	/**
	 * Shared by all instances and post-incremented by both constructors, so the first metronome is
	 * Metronome_0, the next Metronome_1.
	 */
	static int insNum = 0;

/**
 * This creates an instrument, samples are 
 * added later by addSamplePitch
 *  
 */
	public Metronome()
	{
		super();		
		name = "Metronome_"+insNum++;
	}
   
	public Metronome( String sampleDirectory)
	{
		super(sampleDirectory);
		name = "Metronome_"+insNum++;
	}


   public void buildFromAttributes()
   {
	  // Samples must be registered before super.buildFromAttributes so the superclass build sees
	  // them.
	  addSamplePitch("AlesisClosedHihat.wav", 79);
	  addSamplePitch("AlesisHalfOpenHihat.wav", 81);	  


	  super.buildFromAttributes();
   }

    public static void main (String args[]) {
	Frame f = new Frame("test ins writing");  //show a frame to quit the application
    //stop JSyn and exit when the frame is closed
    f.addWindowListener (new WindowAdapter () {
         public void windowClosing (WindowEvent e) {
           com.softsynth.jsyn.Synth.stopEngine();
           System.exit (0);
         }
      } );
    f.setSize(300, 200);
    f.setVisible(true);
	// The engine is started before the instrument is built.
	Synth.startEngine(0);
	
	Metronome ins = new Metronome( "F:/JMSLScoreWork/jmslscoresamples/HR16/" );
	ins.buildFromAttributes();

	
	//now lets write

			PrintWriter pout;

            try{
                        pout = new PrintWriter(new BufferedOutputStream( new FileOutputStream("Metronome.xml") )
);
                        try {
                            SimpleXMLSaver mySaver = new SimpleXMLSaver( ins, "jmslscoreinstrument"  );
                            mySaver.writeXML(pout);
                        } finally {
                            // The finally block closes the writer even when writeXML throws. Any
                            // error, including failure to open the file, is only printed.
                            pout.close();
                        }

               } catch (Exception e) {

				System.out.println ("ERROR in main: "+e);

         }
	
	
	
    }
    
}
