package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.LongChowRandomAllocator;
import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.FreqSynthNoteInstrument;
import com.softsynth.jmsl.util.AttributeBuildable;
import com.softsynth.jmsl.util.JMSLClassLoader;
import com.softsynth.jsyn.SynthException;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * FreqSynthNoteInstrument based instrument using LongChowRandomAllocator as it's voice
 * allocator.  During buildFromAttributes(), the instrument will randomize
 * the duration time (duration of note).
 */ 


public class LongChowRandomIns extends FreqSynthNoteInstrument implements AttributeBuildable 
{  
  // no-arg constructor, used when instantiating by reflection
public LongChowRandomIns()
{
   super();
   setName("Chowning");
}

//only thing needed for AttributeBuildable, is to rebuild the LongChowRandomAllocator
public void buildFromAttributes() throws Exception
{
    	// Duration is the only value randomized; the allocator is rebuilt with it.
    	double dur = JMSLRandom.choose( 3, 11 ) ;
    super.setAllocator(   new LongChowRandomAllocator( 8, dur ) );
	
}
  
  

  public LongChowRandomIns(  double dur) throws SynthException
  { 
    // The 8 is passed exactly as in buildFromAttributes.
    super ( new LongChowRandomAllocator( 8, dur) );
  }


//this section just allows the instrument to quickly run independently
 public static void main( String[] args )
  {
   try
	{
	  Frame f = new Frame();
    
	  JMSLRandom.randomize(); 
//make instrument using reflection
	  String className = LongChowRandomIns.class.getName();   
	  // newInstance() needs the public no-arg constructor above.
	  Instrument instrument = (Instrument) JMSLClassLoader.load( className ).newInstance();

//musical interface to the instrument	  	  
	  MusicDevice dev = instrument.getMusicDevice();
	  System.out.println( "dev = " + dev );
	  // The editor is shown once and then disabled.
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
         // A failed build is only printed, and the demo continues.
         try{
			( ( AttributeBuildable ) instrument ).buildFromAttributes() ;
		}catch(Throwable t) {
		   t.printStackTrace();
		}
		
	  }
	  	  
	  // The clock is given 0.5 s of advance for scheduling.
	  JMSL.clock.setAdvance(.5);                       //something for instrument to play 
	  MusicShape s = new  MusicShape( 4 );
	  // Five 4-second events, 20 s in all: duration, frequency, amplitude, fourth value.
	  s.add( 4, 274.8, 1.0f,   8.0f   );
	  s.add( 4, 316.6, 1.0f,   9.0f   );
	  s.add( 4, 368.2, 1.0f,   8.0f   );
	  s.add( 4, 421.1, 1.0f,   1.0f   );
	  s.add( 4, 482.6, 1.0f,   1.0f   );
	  
	  s.setInstrument(  instrument );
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
		   JMSL.closeMusicDevices();
		   System.exit(0); 
		 } 
	  });
   }
   catch (SynthException e)
	{
	   // Only the message is printed here, with no stack trace.
	   JMSL.out.println("ERROR: " +e);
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
