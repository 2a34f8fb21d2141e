/*
 * Plays chosen frame regions of one sample, with each event given as [durSec, amplitude,
 * startFrame, numFrames, rate]. The allocator is built in the constructor, but setSample must be
 * called before play, which reads the sample's frame count. Each play takes one envelope reader
 * voice, sets its stages, amplitude and rate, and queues the region, or skips the region if it
 * does not fit in the sample. The main method loads a long test file and loops a shape of fixed
 * regions at random rates.
 */
package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.SampleLoader;
import com.lorsarex.util.HostName;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.BVAClassName;
import com.softsynth.jmsl.jsyn.JSynMixer;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.SynthSample;

import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

/**
 * Instrument that can play regions (sub areas) of an enclosed sample.
 * 
 * <p/>
 * 
         [ durSec, amplitude, startFrame, numFrames, rate ]
 */
public class SampleRegionPlayingInstrument extends InstrumentAdapter
{

	boolean DEBUG = false;
	SynthSample sample;
	protected BVAClassName allocator;
	
	
	public SampleRegionPlayingInstrument()
	{
		  setMusicDevice(JSynMusicDevice.instance());
		  setMixerClassName(JSynMixer.class.getName());
		  allocator = new BVAClassName(1,MonoSampleReaderWithAmpEnvelope.class.getName());
	}
	 
	//---------------------------------------------------
	 public Object getOutput()
	 {
		 return allocator.getOutput();
	 }
	  //---------------------------------------------------
	 public Object getOutput(int part)
	 {
			return allocator.getOutput(part);
	 }
	  //---------------------------------------------------
	 public int getNumOutputs()
	 {
	  // Fixed at one output, whatever the allocator reports.
	  return 1;
	 }
	//---------------------------------------------------
	public void setSample(SynthSample sample)
	{
		this.sample = sample;
	}
	//---------------------------------------------------
  public double play( double playTime, double timeStretch, double[] dar )
	{
		// Duration is stretched first, and the stretched value feeds both the stage times and the
		// returned time.
		double duration = dar[0] * timeStretch; 
		double offRampTime = 0.01;
		int onStage = 0;
		int offStage = 1;

		// Events longer than 1.1 s use stages 3 and 2 with a 1 s ramp at the end; shorter ones use
		// stages 0 and 1 with a 0.01 s ramp. For example, 1.2 s gives rampOffTime 0.2, and 0.5 s
		// gives 0.49.
		if (duration > 1.1) {
			offRampTime = 1;
			offStage = 2;
			onStage = 3;
		}
		double rampOffTime = duration - offRampTime;

		double amp = dar[1];
		int startFrame = (int)dar[2];
		int numFrames = (int)dar[3];
		double rate = dar[4];
		if (DEBUG) System.out.println(""+playTime+", SampleRegionPlayingInstrument.play(), start= "+startFrame+", numFrames= "+numFrames);
		// This only warns; the check further down is what stops an out-of-range region from being
		// queued.
		if (startFrame+numFrames > sample.getNumFrames()) System.err.println("WARNING!!! SampleRegionPlayingInstrument.play(), Sample playback out of range!!!");
		int onTime = (int) JMSL.clock.timeToNative(playTime);
		// Times are converted to native ticks from the clock's rate, with offTime truncated to an
		// int after the duration is added to onTime.
		double iDuration =  JMSL.clock.getNativeRate() * duration;
		int iRampOffTime = (int) (onTime + JMSL.clock.getNativeRate() *  rampOffTime);
		int offTime = (int) (onTime + iDuration);
		
		MonoSampleReaderWithAmpEnvelope monoSampleReaderWithAmpEnv = (MonoSampleReaderWithAmpEnvelope) allocator.steal(onTime, offTime);
		monoSampleReaderWithAmpEnv.setStage(onTime, onStage);
		monoSampleReaderWithAmpEnv.setStage(iRampOffTime, offStage);
		monoSampleReaderWithAmpEnv.amplitude.set(onTime,amp);
		// Clears the voice's queue at onTime, so frames left from an earlier event do not play
		// before the new region.
		monoSampleReaderWithAmpEnv.samplePort.clear(onTime);
		monoSampleReaderWithAmpEnv.rate.set(onTime,rate * 44100.0);
		// When this check fails, the voice is still taken and its stages, amplitude and rate are
		// still set, but no frames are queued.
		if ((startFrame < sample.getNumFrames()) &&  (startFrame+numFrames <= sample.getNumFrames())) 
		{
			 monoSampleReaderWithAmpEnv.samplePort.queue(onTime, sample, startFrame, numFrames);
		}
		else System.err.println("SapleRegionPlainginstrument frameds out of range, NOT playing");
		// Returns the stretched duration, unlike the raw dar[0] used by the panning instrument.
		return playTime + duration;
		
	}
	//---------------------------------------------------
public static void main( String[] args )
{
 Label label = new Label();
	// A short 0.1 s advance, set before the device opens.
	JMSL.clock.setAdvance( 0.1);

 JSynMusicDevice jsyn = JSynMusicDevice.instance();
 jsyn.open();
 SynthObject.enableTracking( true);
 SynthSample sample = null;
try
{
 String audioFilename = "E:/audio/test/5MinuteSine.wav";
 String machine = HostName.getHostName();
 System.out.println("machine="+machine);
 // Picks a different path for the same file when the host name contains the given text.
 if (machine.indexOf("Macbook")!= -1) audioFilename = "/Users/user/audio/test/5MinuteSine.wav";
 sample = SampleLoader.load(audioFilename);
}
catch (IOException e)
{
	// If the load fails, devices are closed and main returns before any instrument or frame is
	// made.
	e.printStackTrace();
	JMSL.closeMusicDevices();
	return;
}
 SampleRegionPlayingInstrument ins = new SampleRegionPlayingInstrument();
 ins.setSample(sample);
 JMSLMixerContainer mixer = new JMSLMixerContainer();
	mixer.start();
	mixer.addInstrument(ins);
 
 MusicShape perf = new MusicShape(5); // [durSec, amplitude, startFrame, numFrames, rate]
 perf.setDimensionName(0,"duration"); perf.setDimensionName(1,"amplitude"); perf.setDimensionName(2,"startFrame");perf.setDimensionName(3,"numFrames");perf.setDimensionName(4,"rate");

 // 1.2 s is just over the 1.1 s limit, so every event uses the 1 s fade stages. numFrames is 1.2 ×
 // 44100 = 52920, starting at frame 1000, so the sample must have at least 53920 frames or play
 // skips the region.
 double duration=1.2; 
 for (int i = 0; i < 10; i++) {
	 perf.add(duration, 0.9, 1000, duration *44100.0, JMSLRandom.choose(.9,1.1));

 }
 perf.setRepeats(1222);
 perf.setInstrument( ins );
 perf.launch(JMSL.now());

  Frame f = new Frame("test SampleRegionPlayingInstrument");
			f.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					JMSL.closeMusicDevices();
					System.exit(0);
				}
			});

  f.setSize(320, 200);
  f.setVisible(true);	
	

	 
 } // end main( )
//---------------------------------------------------
}
