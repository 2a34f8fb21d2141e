/*
 * Instrument that plays a chosen section of a loaded sample on a pannable stereo reader voice for
 * each note. Both constructors build a seven-dimension namespace: the first four copied from the
 * default namespace, then start, length and pan. buildFromAttributes installs an allocator of
 * PannableFixedRateSampleReader voices and loads samples, and it must run before play. play asks
 * that allocator for a voice, queues the section's frames and schedules two envelope stages. main
 * plays random sections of one sample through a mixer.
 */
package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.PannableFixedRateSampleReader;
import com.softsynth.jmsl.DefaultDimensionNameSpace;
import com.softsynth.jmsl.DimensionNameSpace;
import com.softsynth.jmsl.DimensionNameSpaceAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.Limits;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.BVAClassName;
import com.softsynth.jmsl.jsyn.SimpleSamplePlayingInstrument;
import com.softsynth.jsyn.SynthSample;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

/** An instrument that plays a section of a sample, panned in stereo.
*   The buildFromAttributes() method loads the samples from the sample directory.
*   Dimensions 4 and 5 give the start and length of the section as fractions of the sample,
*   dimension 6 gives the pan position from -1 to 1.
* 
* @see com.lorsarex.circuitgrabbag.PannableFixedRateSampleReader
*/

public class PannableSamplePlayingInstrument extends SimpleSamplePlayingInstrument
{
	public PannableSamplePlayingInstrument()
	{
		super();

		buildDimensionNameSpace();
	}


	public PannableSamplePlayingInstrument(String sampleDirectory)
	{
		super(sampleDirectory);
		buildDimensionNameSpace();
	}

	private void buildDimensionNameSpace()
	{ 
			DimensionNameSpace dns = new DimensionNameSpaceAdapter();
			setDimensionNameSpace(dns);
			DimensionNameSpace  defaultDimSpace = DefaultDimensionNameSpace.instance();
			// Dimensions 0 to 3 take name, limits and default from the shared default namespace,
			// so the first four columns match other instruments.
			for(int dim=0; dim < 4; dim++) {
					getDimensionNameSpace().setDimensionName(dim, defaultDimSpace.getDimensionName(dim) );
					getDimensionNameSpace().setLimits(dim, defaultDimSpace.getLowLimit(dim), defaultDimSpace.getHighLimit(dim));
					getDimensionNameSpace().setDefault(dim, defaultDimSpace.getDefault(dim));
			}

			getDimensionNameSpace().setDimensionName(4,"sample start");
			getDimensionNameSpace().setLimits(4,0.0,1.0);
			getDimensionNameSpace().setDefault(4,0.0);

			getDimensionNameSpace().setDimensionName(5,"sample length");
			getDimensionNameSpace().setLimits(5,0.0,1.0);
			// Default length is a hundredth of the sample; play clips length to 0..1 and queues at
			// least one frame.
			getDimensionNameSpace().setDefault(5,0.01);

			getDimensionNameSpace().setDimensionName(6,"pan");
			getDimensionNameSpace().setLimits(6,-1.0,1.0);
			getDimensionNameSpace().setDefault(6,0.0);
	}

   public void buildFromAttributes()
   {
		String  cname = PannableFixedRateSampleReader.class.getName();
	
		// Replaces any earlier allocator with POLYPHONY voices of the pannable reader class,
		// created by name.
		allocator = new BVAClassName(POLYPHONY,cname);

		try
		{
			// A failed load is only printed, so buildFromAttributes returns normally.
			loadSamples();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}



	// method implementing play
	public double play(double  playTime, double  timeStretch, double[] playData)
	{
		double dur, start, sampleLength, pan;
        int pitchIndex= 0;
		double amp;
        int onTime, queueTime, offTime, numFramesToQueue;
        SynthSample sample;
        PannableFixedRateSampleReader sampleBanger;
        
		dur = playData[0];

		// note defines which sample file to play
		// (this is true whether there are pitches 
		// associated with these files or not)
		pitchIndex = (int)playData[1];
		amp = playData[2];
		
		// Start is not clipped here; the frame index derived from it is clipped below.
		start = playData[4];
		sampleLength = Limits.clipTo(playData[5],0.0,1.0);
		pan = playData[6];
	
        onTime=(int)JMSL.clock.timeToNative(playTime);

        // A missing sample or zero amplitude allocates no voice, but time still advances.
        if ((sample = getSynthSample(pitchIndex)) != null && amp !=0.0) {
        	double sampleRate = sample.getSampleRate();
        	int numFramesInSample = sample.getNumFrames();
        	
        	// Example: a 44100 Hz sample of 88200 frames with length 0.25 gives 22050 frames
        	// lasting 0.5 s, so offTime is 0.5 s after playTime.
        	double numberOfFramesToQueue = sampleLength * numFramesInSample;
        	double durationOfNumberOfFramesToQueue= numberOfFramesToQueue / sampleRate;
        	offTime=(int)JMSL.clock.timeToNative(playTime + durationOfNumberOfFramesToQueue);
        	// envelope release starts slightly before the end of the queued frames
        	int envKillTime=(int)JMSL.clock.timeToNative(playTime + durationOfNumberOfFramesToQueue - .007);
            
           	// Example: start 0.9 on 88200 frames gives 79380; 1.0 would give 88200 and is clipped
           	// to the last frame, 88199.
           	int startIndex = (int)(start * numFramesInSample);
			startIndex = Limits.clipTo(startIndex,0,numFramesInSample-1);
			numFramesToQueue = (int)numberOfFramesToQueue;
			// Continuing the example, starting at 79380 leaves 8820 frames, so 22050 is cut to
			// 8820 while offTime still reflects 0.5 s.
			numFramesToQueue = Limits.clipTo(numFramesToQueue, 1, numFramesInSample - startIndex);

			// When no voice is available the note is dropped.
			sampleBanger = (PannableFixedRateSampleReader)allocator.allocate(onTime,offTime);
			if(sampleBanger != null) {
				
        		sampleBanger.start(onTime);

        		sampleBanger.amplitude.set(amp);
            		sampleBanger.samplePort.clear(onTime);
            		// Same value as onTime, computed from the same playTime.
            		queueTime=(int)JMSL.clock.timeToNative(playTime);
            	
					sampleBanger.pan.set(onTime, pan);
					
					sampleBanger.samplePort.queue(
						queueTime,
						sample,
						startIndex,
						numFramesToQueue,
						16);
				// Stage 0 at the note's start and stage 1 at envKillTime.
				sampleBanger.setStage(onTime, 0);
			   	sampleBanger.setStage(envKillTime, 1);

			}
 		}
		// Advance time for next note.
		return playTime + playData[0] * timeStretch;
	} // play

	// stereo output
	public int getNumOutputs()
	{
		// Fixed at two for the stereo pannable reader.
		return 2;
	}


	public static void main(String []args)
		{
		JMSL.clock.setAdvance(.1);

        	// Samples are looked up under this fixed directory.
        	PannableSamplePlayingInstrument ins = new PannableSamplePlayingInstrument("E:/JMSLScoreWork/JMSLScoreSamples/");
        
	        ins.getMusicDevice().open();

        ins.addSamplePitch("soundbank/EVENT23.wav", 60);
        ins.buildFromAttributes();

        JMSLMixerContainer mixer = new JMSLMixerContainer(); 

        mixer.addInstrument(ins);
        // One fader per output channel, matching getNumOutputs, each at amplitude 0.7.
        mixer.panAmpChange(0, 0.0, 0.7);
        mixer.panAmpChange(1, 1.0, 0.7);
	
        mixer.start();

        MusicShape s = new MusicShape(ins.getDimensionNameSpace());

        // Every note uses pitch 60, which selects the one sample registered above; start, length
        // and pan are random.
        for(int i=0; i<17; i++)
        {
            double duration = JMSLRandom.choose(1.0,2.0);
            double pitch = 60.0;
            double amp = JMSLRandom.choose(.3,.9);
            double hold = 1.0;

        	double start = JMSLRandom.choose();
        	double length = JMSLRandom.choose();

        	double pan = JMSLRandom.choose(-1.0,1.0);

            s.add(duration,
                    pitch,
                    amp,
                    hold,
                    start,
                    length,
                    pan);
        }

        s.setInstrument(ins);

        s.setRepeats(13);

        // Launched half a second after now.
        s.launch(JMSL.now()+0.5);
		
      	Frame frame = new Frame("PannableSamplePlayingInstrument");
               frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e)
					{
						JMSL.closeMusicDevices();
						System.exit(0);
					}
				}
               );
		
		frame.add(mixer.getPanAmpControlPanel());
		frame.pack();
		frame.setVisible(true);

    } // main

}  //class
