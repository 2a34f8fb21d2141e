/*
 * Feeds the JSyn audio input (LineIn), instead of a sample, into the warping chain inherited from
 * WarpedInstrument. The input unit starts and stops at the same scheduled times as the
 * instrument's own open and close. The three sample methods only print a notice. main opens the
 * synth device and a mixer, then repeats an eight-event shape of random values until the window
 * closes; closing it stops the engine and exits.
 */
package com.lorsarex.instruments;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthSample;

import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

//         Warped instrument whose input signal is JSyn's LineIn (audio input)
//         instead of a sample; the sample loading methods only print a notice.
//

public class LineInWarpingInstrument extends WarpedInstrument implements SampleUsingInstrument
{
  /**
   * One input unit per instance, created at field initialization so it already exists when the
   * constructor connects its output.
   */
  LineIn lineIn = new LineIn();

// constructor
  public LineInWarpingInstrument()
  {    
    super();
    // The inherited connectInputSignal makes the line input, not a sample, the signal that gets
    // warped.
    connectInputSignal( lineIn.output );
    setName("LineInWarpingIns");
  }



//  open() / close override, in order to start LineIn

  public double open( double time )
    {
      super.open( time );
      // Converts the JMSL time to the synth's native ticks, truncated to int, so the input starts
      // at the same moment the superclass opens.
      int itime =  ( int ) JMSL.clock.timeToNative( time );
      lineIn.start( itime );
      
      return time;
    }

// stop LineIn
    public double close( double time )
    {
      // The superclass closes first, then the input stops at the same converted time.
      super.close( time );
      int itime =  ( int ) JMSL.clock.timeToNative( time );
	  lineIn.stop( itime );
      return time;
    }


    /**
     * None of the three sample methods reads or stores anything, so nothing is thrown despite the
     * declared exceptions.
     */
    public void loadSample( String filename ) throws IOException
    {
      System.out.println("Sample not implemented, using LineIn");
    }

  public void loadSample( URL url ) throws IOException, MalformedURLException
  {
    System.out.println("Sample not implemented, using LineIn");
  }

  public void setSample( SynthSample s )
  {
    System.out.println("Sample not implemented, using LineIn");
  }



////// start static main() 

  public static void main( String[] args )
  {    
    Label label = new Label();
    
    JSynMusicDevice dev = JSynMusicDevice.instance();
    dev.setFlags( 32 );
    dev.open();
    JMSLMixerContainer mixer = new JMSLMixerContainer( );
    mixer.start();
    LineInWarpingInstrument ins = new LineInWarpingInstrument();
    mixer.addInstrument( ins  );
    mixer.panAmpChange( 0, 0, 0.6 );
    mixer.panAmpChange( 1, 1.0, 0.6 );
    
    
     JMSLRandom.randomize(); 
      
     double divisions = 2.0;
     // With divisions at 2.0 this gives 8 events per pass.
     int events = (int)( 4.0 * divisions );
     MusicShape s1 = new  MusicShape(6);
	  
	// each event: duration, play rate, amplitude, warp pitch, warp amount, warp vibrato rate
	  for (int i = 0 ; i < events ; i++)
		   {
                // 1.0/2.0*60.0/90 ≈ 0.333, the same for every event.
                double dur =  1.0/divisions*60.0/90; 
                double amp = JMSLRandom.choose( 0.5, 1.0 );
                double playRate =  JMSLRandom.choose( 2.0 );
                double warpPitch =  JMSLRandom.choose( 2.0 );
                double warpAmount =  JMSLRandom.choose( 0.1 );       
                // Half the duration, ≈ 0.167.
                double warpVibRate =  dur/2.0;

                        s1.add (dur, playRate, amp, warpPitch, warpAmount, warpVibRate );
		}

	s1.setInstrument( ins );
	// Each pass lasts about 8 × 0.333 ≈ 2.67, so 1000 repeats run for a long time.
	s1.setRepeats(1000);

	s1.launch (JMSL.now() + 2.); 
	s1.print();
	
	
  Frame f = new Frame("LineIn Warper");    //actually show something - the mixer panel
  WindowAdapter myWindowAdapter = new WindowAdapter(){ //stop JSyn and exit when the window closes
    public void windowClosing(WindowEvent e) { 
      com.softsynth.jsyn.Synth.stopEngine();
      System.exit(0);
    }
  };
   
  f.addWindowListener( myWindowAdapter );
  f.add( mixer.getPanAmpControlPanel() );    
  f.pack();
  f.setVisible( true );
  }


}
