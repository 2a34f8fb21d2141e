/*
 * Plays one mono sample through a panning player voice, with each event given as [dur, rateFactor,
 * amplitude, pan, startFrameFactor, lengthInSeconds]. The sample is loaded from a file or URL, or
 * supplied directly, and kept in a field for every later call to play. The allocator is created
 * only by buildFromAttributes, so that call must come before play or any getOutput method. Each
 * play call turns the event values into JSyn native ticks and frames, sets one player voice for
 * that span, and returns the next event time from dur.
 */
package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.PanningSamplePlayer;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.BVAClassName;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jmsl.util.AttributeBuildable;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthSample;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 *  Sample player with pan and grouped parameters:
 *  [ dur, rateFactor, amplitude, pan, startFrameFactor, lengthInSeconds ]
 *
 */
public class PanningSampleInstrument extends InstrumentAdapter implements AttributeBuildable,SampleUsingInstrument
{
  /**
   * Stored and returned only; the load methods take their own argument and do not read or set this
   * field.
   */
  String sampleFilename;
  /**
   * Stays null until buildFromAttributes runs, so the output getters and play throw a
   * NullPointerException before then.
   */
  BVAClassName allocator;
  /**
   * Shared by every voice that play starts, so replacing it only affects events played afterwards.
   */
  SynthSample sample;

  public PanningSampleInstrument()
  {
	  setMusicDevice(JSynMusicDevice.instance());
	  setName("PanningSampleInstrument");
	  setMixerClassName("com.softsynth.jmsl.jsyn.JSynMixer");
  }
	
  public void buildFromAttributes()
  {
	// A new allocator is built on each call, so calling this again discards the voices of the
	// earlier one.
	allocator = new BVAClassName(1,"com.lorsarex.circuitgrabbag.PanningSamplePlayer");
  }
  
  public String getSampleFilename()
  {
  	return sampleFilename;
  }
  
  public void setSampleFilename(String filename)
  {
    this.sampleFilename = filename;
  }
 //-----------------------------------------------------
 public void loadSample(String filename) throws IOException
 {
	 // The file type comes from the filename, so it must have an extension SynthSample recognizes.
	 FileInputStream stream =  new FileInputStream(filename);	
   try {
     sample = PanningSamplePlayer.load(stream,SynthSample.getFileType(filename));
   } finally {
     stream.close();
   }
 }
//-----------------------------------------------------
public void loadSample(URL url) throws IOException,MalformedURLException
{
	InputStream stream =  url.openStream();
	// Reads the file type from the full URL text, so the URL must end in a recognized extension.
	int sampleType = SynthSample.getFileType(url.toString());
  try {
    sample = PanningSamplePlayer.load(stream,sampleType);
  } finally {
    stream.close();
  }
}
//-----------------------------------------------------
/**
 * 
 * Use an existing SynthSample that has already been loaded elsewhere.
 * @param sample the instance of an already loaded SynthSample for use by this instrument.
 */
public void setSample(SynthSample sample) {
	this.sample = sample;
}

public Object getOutput()
{
	return allocator.getOutput();
}

public Object getOutput(int n)
{
	return allocator.getOutput(n);
}
public int getNumOutputs()
{
	return allocator.getNumOutputs();
}

/**
 * Example: dar = [0.25, 1.02, 0.8, -0.5, 0.4, 0.1] with timeStretch 1 and a 100000-frame sample
 * gives rate 44982, numFrames 4498, startFrame 40000 and a 0.1 s sound, and returns playTime +
 * 0.25. dar[0] sets the next event time and dar[5] sets the sound length, so sounds can overlap or
 * leave gaps.
 */
public double play(double playTime, double timeStretch,double[] dar)
{
  double dur = dar[0] ;
  double rateFactor = dar[1] ;
  double amp = dar[2] ;
  double pan = dar[3];
  double startFrameFactor = dar[4];
  int startFrame,numFrames;
 
	double timeStretchedDuration=timeStretch*dar[5];
	// The rate factor is scaled by a fixed 44100, whatever rate the loaded sample was recorded at.
	double rate = rateFactor*44100.0;
	numFrames = (int)(rate * timeStretchedDuration);
	startFrame = (int)(startFrameFactor*sample.getNumFrames());
	int itime=(int)JMSL.clock.timeToNative(playTime);
	int offTime=itime+(int)JMSL.clock.timeToNative(timeStretchedDuration);

	// Gets a player from the allocator for the span from itime to offTime in native clock ticks.
	PanningSamplePlayer panningSamplePlayer=(PanningSamplePlayer)allocator.steal(itime,offTime);

	panningSamplePlayer.start(itime);
	panningSamplePlayer.setSample(sample);

	try
	{
		// Pan, amplitude and rate are all set at itime, so they are in place when the segment
		// starts at that same tick.
		panningSamplePlayer.pan.set(itime,pan );
		panningSamplePlayer.amplitude.set(itime,amp );
		panningSamplePlayer.rate.set(itime,rate);
		panningSamplePlayer.playSegment(itime,startFrame,numFrames);
		panningSamplePlayer.stopPlaying(offTime);
	}
	catch(com.softsynth.jsyn.SynthException e)
	{
	   // On a JSyn error the event values and the computed frames are printed and the event is
	   // skipped, but the next time is still returned.
	   JMSL.printDoubleArray(dar);

	   System.out.println(""+dur+
			 ", "+rateFactor+
			 ", "+amp+
			 ", "+pan+
			 ", "+startFrame+
			 ", "+numFrames);
	   System.out.println(" !!!\n"+e);

	}
	return playTime + timeStretch*dur;
}
/**
 * Demo that opens the device with an editor on the frame, loads a sample, adds the instrument to a
 * mixer with a pan and amp panel, then builds and launches a random six-value shape two seconds
 * ahead.
 */
public static void main( String[] args )
{
	try
	{
		Frame f = new Frame("Sample Player");
    WindowAdapter myWindowAdapter =
		new WindowAdapter(){ public void windowClosing(WindowEvent e){ JMSL.closeMusicDevices(); System.exit(0);} };
	  f.addWindowListener(myWindowAdapter);

		PanningSampleInstrument ins = new PanningSampleInstrument();
		MusicDevice dev = ins.getMusicDevice();
		dev.edit(f);
    dev.open();
    // Must run before the mixer adds the instrument, since the mixer reads its outputs from the
    // allocator.
    ins.buildFromAttributes();
    ins.loadSample("G:/JMSLScoreWork/JMSLScoreSamples/oneaceloop.wav");
    
        
    JMSLMixerContainer mixer = new JMSLMixerContainer();
   
    mixer.start();
    mixer.addInstrument(ins);

    f.add(mixer.getPanAmpControlPanel());
		f.pack();

    f.setVisible(true);
	
		JMSLRandom.randomize();
		MusicShape s1 = new MusicShape(6);
		double dur;
		double amp;
 		// Each of the 16 steps has a one-in-two chance of an extra eighth-length event before its
 		// own event, so the shape holds 16 to 32 events. Pan is drawn from -1 to 1, rate factor
 		// from 1.0 to 1.05 and start factor up to 0.8, so playback starts within the first 80% of
 		// the sample.
 		for(int i=0;i<16;i++)
		{			
			dur=0.25;
			amp = JMSLRandom.choose(0.5,1.0);			
			if (JMSLRandom.choose(2)==0)
			{
			  dur=dur/2.0;
			  s1.add(dur,	1.0 + JMSLRandom.choose(.05), amp, JMSLRandom.choose(2.0)-1.0,	JMSLRandom.choose(.8),JMSLRandom.choose()*dur);
			}
			s1.add(dur,	1.0 + JMSLRandom.choose(.05), amp, JMSLRandom.choose(2.0)-1.0,	JMSLRandom.choose(.8),JMSLRandom.choose()*dur);
		}
		s1.setInstrument(ins);
		s1.setRepeats(10);
		s1.launch(JMSL.now()+2);
	}
	catch (IOException e)
  {
    System.out.println(""+e);
  }
}


}
