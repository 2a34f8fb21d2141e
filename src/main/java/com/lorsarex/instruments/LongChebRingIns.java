package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.ChebyshevWaveShaper;
import com.lorsarex.circuitgrabbag.LongChebRingAllocator;
import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.FreqSynthNoteInstrument;
import com.softsynth.jmsl.util.AttributeBuildable;
import com.softsynth.jmsl.util.JMSLClassLoader;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jsyn.SynthException;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * FreqSynthNoteInstrument based instrument using LongChebRingAllocator as it's voice
 * allocator.  During buildFromAttributes(), the instrument will randomize some values 
 * of the LongChebRingAllocator it uses (randomize harmonics, sidebanding ratio, and
 * duration time).
 */ 


public class LongChebRingIns extends FreqSynthNoteInstrument implements AttributeBuildable 
{  
  //just randomizes a the harmonic array for use during buildFromAttributes below
  private double[] rebuildHarmonics()
  {
      // Harmonic count is random, from 5 up to 17, so the polynomial order changes on every
      // rebuild.
      int numHarmonics = JMSLRandom.choose( 5,  17 ) ;
     
      double [] harmonics = new double[ numHarmonics ];

      for(int i=0; i<harmonics.length; i++)
	  harmonics[i] =  JMSLRandom.choose( 20 ) ;
       
      return harmonics;                  
  }
     
  // no-arg constructor, used when instantiating by reflection
public LongChebRingIns()
{
   super();
   setName("ChebyRingMod");
}

//only thing needed for AttributeBuildable, is to rebuild the LongChebRingAllocator
public void buildFromAttributes() throws Exception
{
	System.out.println("buildFromAttributes()");
    // Casting the first operand makes this a floating division: 3 and 4 give 0.75, not the integer
    // result 0.
    double fcfmRatio =  (double) JMSLRandom.choose( 2, 7) / JMSLRandom.choose( 2, 8);
	double dur = JMSLRandom.choose( 3, 11 ) ;
    // Replaces the allocator on each call, so every build gets new harmonics, ratio and duration.
    super.setAllocator(   new LongChebRingAllocator( 8, dur,
						  ChebyshevWaveShaper.makePolynomial( rebuildHarmonics() ), fcfmRatio) );
	
}
  
  

  public LongChebRingIns(  double dur, double [] harmonics, double fcfmRatio) throws SynthException
  {
    // Converts the harmonic weights to a polynomial, then shares the other constructor's allocator
    // setup.
    this (  dur, ChebyshevWaveShaper.makePolynomial( harmonics ), fcfmRatio     );
  }


  public LongChebRingIns(  double dur, Polynomial harmonics, double fcfmRatio) throws SynthException
  {
    // The 8 is passed exactly as in buildFromAttributes.
    super ( new LongChebRingAllocator( 8, dur, harmonics, fcfmRatio) );
  }


//this section just allows the instrument to quickly run independently
 public static void main( String[] args )
  {
   try
	{
	  Frame f = new Frame();
    
	  JMSLRandom.randomize(); 
//make instrument using reflection
	  String className = LongChebRingIns.class.getName();   
	  // newInstance() needs the public no-arg constructor above.
	  Instrument instrument = (Instrument) JMSLClassLoader.load( className ).newInstance();

//musical interface to the instrument	  	  
	  MusicDevice dev = instrument.getMusicDevice();
	  System.out.println( "dev = " + dev );
	  // The editor is shown once and then disabled, so later opens skip it.
	  if(dev.getEditEnabled())
	   {
		 dev.edit( f );
		 dev.setEditEnabled( false );
	   }
	  dev.open();

	  // The cast below runs only when the instrument implements AttributeBuildable.
	  if(  JMSLClassLoader.load( "com.softsynth.jmsl.util.AttributeBuildable" ).	
		   isAssignableFrom ( instrument.getClass() )  )
	  {
         // A failed build is only printed; the demo goes on with whatever allocator the instrument
         // already has.
         try{
			( ( AttributeBuildable ) instrument ).buildFromAttributes() ;
		}catch(Throwable t) {
		   t.printStackTrace();
		}
		
	  }
	  	  
	  // The clock is given 0.5 s of advance for scheduling.
	  JMSL.clock.setAdvance(.5);                       //something for instrument to play 
	  MusicShape s = new  MusicShape( 4 );
	  // Five 4-second events, 20 s in all. Each event holds duration, frequency, amplitude and a
	  // fourth value.
	  s.add( 4, 274.8, 1.0f,   8.0f   );
	  s.add( 4, 316.6, 1.0f,   9.0f   );
	  s.add( 4, 368.2, 1.0f,   8.0f   );
	  s.add( 4, 421.1, 1.0f,   1.0f   );
	  s.add( 4, 482.6, 1.0f,   1.0f   );
	  
	  s.setInstrument(  instrument );
	  // Starts 1 s from now, after the 0.5 s advance.
	  s.launch( JMSL.now() + 1.0 ); 
	  
	  //actually show something - the mixer panel
	  JMSLMixerContainer mixer = new JMSLMixerContainer();
	  mixer.start();
	  mixer.addInstrument(  instrument );
	  mixer.panAmpChange( 0,0,0.5 );
	  mixer.panAmpChange(1, 1.0 , 0.5  );
   	  
	  f.add( mixer.getPanAmpControlPanel() );    
	  f.pack();
	  f.setVisible( true );

	  f.addWindowListener(new WindowAdapter() {
		 public void windowClosing(WindowEvent e) { 
		   // Music devices are closed before exit so the synth is released.
		   JMSL.closeMusicDevices();
		   System.exit(0); 
		 } 
	  });
   }
   catch (SynthException e)
	{
	   JMSL.out.println("ERROR: " +e);
	   e.printStackTrace();
	}
   catch (InstantiationException e)
	{
	  e.printStackTrace();
	}
    catch (IllegalAccessException e)
	{
	  e.printStackTrace();
	}
  catch( ClassNotFoundException e )
	{
	  e.printStackTrace();
	}

  
  }


}
