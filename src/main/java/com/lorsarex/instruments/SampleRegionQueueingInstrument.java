/*
 * Turns each incoming note into a batch of short sample regions taken from the peak analyzer's
 * contiguous peak regions. It launches that batch on an inner region-playing instrument, which
 * makes the actual sound and to which the outputs and sample are delegated. This class only
 * decides which regions to queue, clamps them against how far the sample has been written, and
 * trims their total length to the note's hold time. Registered listeners are told each region's
 * start frame and frame count as it sounds. The peak analyzer must be set before the first play.
 */
package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.SampleLoader;
import com.lorsarex.jsyn.record.FramesMovedReporter;
import com.lorsarex.jsyn.record.PeakAnalyzer;
import com.lorsarex.util.HostName;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.PlayLurker;
import com.softsynth.jmsl.jsyn.JSynMixer;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jmsl.util.WeightedIntegerSequence;
import com.softsynth.jsyn.SynthSample;

import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SampleRegionQueueingInstrument extends InstrumentAdapter
{
	boolean DEBUG = false;
	
	SynthSample sample;
	PeakAnalyzer peakAnalyzer;
	FramesMovedReporter framesMovedReporter;
	SampleRegionPlayingInstrument sampleRegionPlayingInstrument;
	Vector regionPlayingListeners = new Vector();
	/**
	 * Index into the analyzer's region list of the most recently queued region, or -1 before any;
	 * it persists across play calls so that short holds can repeat it.
	 */
	int indexOfLastRegionQueued = -1;
	
	public SampleRegionQueueingInstrument()
	{
		super();
		setMusicDevice(JSynMusicDevice.instance());
		setMixerClassName(JSynMixer.class.getName());
		
		// Created here because every output query and setSample delegates to it.
		this.sampleRegionPlayingInstrument = new SampleRegionPlayingInstrument();
	}
	
	public void addRegionPlayingListener(RegionPlayingListener listener)
	{
		this.regionPlayingListeners.addElement(listener);
	}
	
	/** 
	 * Reports how many frames have actually been written to the sample,
	 * so that queued regions are kept from playing past that point.
	 * 
	 * @param framesMovedReporter
	 */
	public void setFramesMovedReporter(FramesMovedReporter framesMovedReporter)
	{
		this.framesMovedReporter = framesMovedReporter;
	}
	
	public Object getOutput()
	{
		return sampleRegionPlayingInstrument.getOutput();
	}
	
	public Object getOutput(int part)
	{
		return sampleRegionPlayingInstrument.getOutput(part);
	}
	
	public int getNumOutputs()
	{
		return this.sampleRegionPlayingInstrument.getNumOutputs();
	}
	
	public void setSample(SynthSample sample)
	{
		this.sample = sample;
		
		this.sampleRegionPlayingInstrument.setSample(this.sample);
	}
	
	public void setPeakAnalyzer(PeakAnalyzer peakAnalyzer)
	{
		this.peakAnalyzer = peakAnalyzer;
	}
	
	/**
	 * Reads the note as duration, an unused slot, amplitude, hold, and a low/high rate range. Hold
	 * is stretched and sets how long the queued regions run, while duration only sets the returned
	 * time. Example: duration 1.0, hold 0.5 and stretch 1.0 queue about half a second of regions
	 * and return playTime + 1.0.
	 */
	public double play(double playTime, double timeStretch, double dar[])
	{
		double duration = dar[0];	// seconds
		double meaninglessPitch = dar[1];	// unused
		double amp = dar[2];
		double hold = dar[3] * timeStretch; 	// in terms of seconds
		double rateLow = dar[4];
		double rateHigh = dar[5];
		
		if(DEBUG)
		{
			System.out.println("\n\nSampleRegionQueueingInstrument.play(), hold = " + hold + ", playTime=" + playTime);
		}
		
		// Each row is read as duration, start time and end time in seconds, then sample count, in
		// dimensions 0 to 3.
		MusicShape regions = this.peakAnalyzer.getContiguousPeakRegions();
		
		// create a MusicShape which is going to represent the regions to be queued
		MusicShape regionsToPlay = new MusicShape(5);
		regionsToPlay.setDimensionName(0, "duration");
		regionsToPlay.setDimensionName(1, "amplitude");
		regionsToPlay.setDimensionName(2, "startFrame"); // in sample pitch format
		regionsToPlay.setDimensionName(3, "numFrames"); // numFrames to play
		regionsToPlay.setDimensionName(4, "rate"); // rate with which sample should be played (pitch varies accordingly)
		
		// The positive-duration check also rules out an empty region list, for which the weight
		// array below would be empty.
		if(atLeastOnePositiveDuration(regions) && this.sample != null)
		{
			double totalDurationOfRegions = 0.0;
			// Regions are appended until their total reaches hold, so the total can overshoot hold
			// by up to the last region's length; the overshoot is trimmed after the loop.
			while(totalDurationOfRegions < hold)
			{
				// Weights i+1 favour later regions: with three regions the weights are 1, 2 and 3.
				double[] weights = new double[regions.size()];
				for(int i = 0; i < weights.length; i++)
				{
					weights[i] = i+1;
				}
				WeightedIntegerSequence weightedIndexChooser = new WeightedIntegerSequence(weights);
				weightedIndexChooser.randomize();
				int regionIndex = weightedIndexChooser.next();
				
				// short holds usually repeat the previously queued region, while the analyzer still has it
				if(hold < 0.3 && this.indexOfLastRegionQueued != -1 && this.indexOfLastRegionQueued < regions.size() && JMSLRandom.choose() > 0.1)
				{
					regionIndex = this.indexOfLastRegionQueued;
				}
				// Recorded even when unchanged, so a repeat chain can continue on the next call.
				this.indexOfLastRegionQueued = regionIndex;
				
				double durOfRegion = regions.get(regionIndex, 0);
				
				double startTime = regions.get(regionIndex, 1);
				double endTime = regions.get(regionIndex, 2);
				double numSamples = regions.get(regionIndex, 3);
				
				// convert times (seconds) to samples
				int startSampleIndex = (int)(44100.0 * startTime);
				int endSampleIndex = (int)(44100.0 * endTime);
				
				if(DEBUG)
				{
					System.out.println("SamplePortionQueueingInstrument.play(), queueing " + startSampleIndex + ", " + endSampleIndex + " ( " + durOfRegion + ", " + totalDurationOfRegions + " )");
				}
				
				{
					// The frame count comes from the truncated start and end indices, not from the
					// region's stored sample count.
					int numFrames = endSampleIndex - startSampleIndex;
					
					if(this.framesMovedReporter != null)
					{
						int numFramesMoved = framesMovedReporter.getNumFramesMoved();
						
						// The region must end before the last written frame. Example: start 44100,
						// 22050 frames and 55125 frames moved give an overflow of 11025, which is
						// less than the length, so the region is cut to 11025 frames.
						if( (startSampleIndex + numFrames ) >= numFramesMoved )
						{
							int overflow = (startSampleIndex + numFrames) - numFramesMoved;
							
							System.out.println("OVERFLOW : " + overflow + ", startSampleIndex=" + startSampleIndex + ", numFrames=" + numFrames + ", numFramesMoved = " + numFramesMoved + " (" + (numFramesMoved / 44100.0) + " sec)");
							
							if(overflow < numFrames)
							{
								numFrames -= overflow;
								System.out.println("OVERFLOW FIX numFrames reduced to: " + numFrames);
							}
							
							// nudge the startSampleIndex away from the write point if overflow is too big to just reduce the nummber of frames
							else if((startSampleIndex - overflow) > 0)
							{
								startSampleIndex -= overflow;
								System.out.println("OVERFLOW FIX startSampleIndex reduced to: " + startSampleIndex);
							}
							else
							{
								System.out.println("OVERFLOW FIX NONE");
							}
							
							// Recomputed in every overflow branch, including the one that changes
							// nothing, so the queued duration matches the frame count.
							durOfRegion = numFrames / 44100.0;
						}
					}
					
					totalDurationOfRegions += durOfRegion;
					
					// Each region gets its own rate drawn from the note's range; when low equals
					// high, every region plays at that rate.
					double rate = JMSLRandom.choose(rateLow, rateHigh);
					
					regionsToPlay.add(durOfRegion, amp, startSampleIndex, numFrames, rate);
				}
			}
			
			// shave down the durations so they all add up to a total that agrees with what is requested and returned to MusicJob lib
			regionsToPlay.calcDimStats(0);
			double musicShapeDurationTotal = regionsToPlay.getSum(0);
			double durationDifference = musicShapeDurationTotal - hold;
			int differenceInSamples = (int) (durationDifference * 44100.0);
			if(DEBUG)
			{
				System.out.println("\n>>musicShapeDurationTotal=" + musicShapeDurationTotal + ", requiredTotal=" + hold + ", difference=" + durationDifference + ", differenceInSamples=" + differenceInSamples + "\nSHAVE FROM:\n");
				regionsToPlay.print();
				System.out.println("-----------------------------");
			}
			
			boolean shaved = false;
			for(int i = 0; i < regionsToPlay.size(); i++)
			{
				double durationOfRegion = regionsToPlay.get(i,0);
				double durationOfRegionInSamples = regionsToPlay.get(i,3);
				if(durationOfRegion > durationDifference && durationOfRegionInSamples > differenceInSamples)
				{
					double newDuration = regionsToPlay.get(i,0) - durationDifference;
					double newNumSamples = regionsToPlay.get(i,3) - differenceInSamples;
					regionsToPlay.set(newDuration,i,0);
					regionsToPlay.set(newNumSamples,i,3);
					shaved = true;
					break;
				}
			}
			if(!shaved)
			{
				if(DEBUG) System.out.println("COULD NOT SHAVE!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
			
			// Recomputed only for the debug print below.
			regionsToPlay.calcDimStats(0);
			musicShapeDurationTotal = regionsToPlay.getSum(0);
			durationDifference = musicShapeDurationTotal - hold;
			
			differenceInSamples = (int) (durationDifference * 44100.0);
			if(DEBUG)
			{
				System.out.println("\n>>AFTER SHAVING... musicShapeDurationTotal=" + musicShapeDurationTotal + ", requiredTotal=" + hold + ", difference=" + durationDifference + ", differenceInSamples=" + differenceInSamples + "\n");
				regionsToPlay.print();
				System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
			}
			
			// Setting the instrument routes the batch through the inner instrument, and launching
			// at playTime lines its first region up with this note.
			regionsToPlay.setInstrument(this.sampleRegionPlayingInstrument);
			
			// Reports the start frame and frame count of each element as it plays to every
			// registered listener. The lurker is added before the launch, so no region plays unreported.
			regionsToPlay.addPlayLurker(new PlayLurker()
			{
				public void notifyPlayLurker(double playTime, MusicJob list, int index)
				{
					MusicShape s = (MusicShape) list;
					
					// The listener list is read each time an element plays, so listeners added
					// after launch still hear later regions.
					Enumeration e = regionPlayingListeners.elements();
					while(e.hasMoreElements())
					{
						RegionPlayingListener listener = (RegionPlayingListener) e.nextElement();
						listener.regionPlaying(playTime, (int)s.get(index,2), (int)s.get(index,3));
					}
				}
			});
			regionsToPlay.launch(playTime);
		}
		
		return playTime + (duration * timeStretch);
	}
	
	/**
	 * Returns false for an empty list or when no row has a duration above zero; the caller then
	 * queues nothing but still returns the next note time.
	 */
	private boolean atLeastOnePositiveDuration(MusicShape regions)
	{
		boolean atLeastOnePositiveDuration = false;
		if(regions.size() > 0)
		{
			for(int i = 0; i < regions.size(); i++)
			{
				if(regions.get(i, 0) > 0.0)
				{
					atLeastOnePositiveDuration = true;
					break;
				}
			}
		}
		return atLeastOnePositiveDuration;
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Demo: loads a test file, picks its path from the host name, and feeds a single made-up
		// peak to a real analyzer so that play has regions to queue.
		Label l = new Label();
		
		JMSL.clock.setAdvance(0.1);
        JSynMusicDevice jsyn = JSynMusicDevice.instance();
        jsyn.open();
		
		// VIEW THIS SAMPLE AS A TEST
		SynthSample sample = null;
		try
		{
			String audioFilename = "E:/audio/test/5MinuteSine.wav";
			String machine = HostName.getHostName();
			System.out.println("machine=" + machine);
			if(machine.indexOf("Macbook") != -1)
			{
				audioFilename = "/Users/someuser/audio/test/5MinuteSine.wav";
			}
			
			sample = SampleLoader.load(audioFilename);
			System.out.println("Sample loaded, numFrames =" + sample.getNumFrames() + " ( " + (sample.getNumFrames() / 44100) + " sec )");
		}
		catch(IOException e1)
		{
			e1.printStackTrace();
			JMSL.closeMusicDevices();
			return;
		}
		
		MusicShape peaks = new MusicShape(2);
		peaks.setName("Fake Peaks");
		peaks.add(0.1, 0.8);
		
		PeakAnalyzer peakAnalyzer = new PeakAnalyzer();
		peakAnalyzer.setPeaks(peaks);
		peakAnalyzer.setThreshold(0.1);
		
		peaks.print();
		MusicShape contiguousRegions = peakAnalyzer.getContiguousPeakRegions();
		contiguousRegions.print();
		
		SampleRegionQueueingInstrument ins = new SampleRegionQueueingInstrument();
		ins.setPeakAnalyzer(peakAnalyzer);
		
		// Reports the whole sample as written, so overflow trimming only happens for regions that
		// would run past the sample's end.
		final int numFramesInSample = sample.getNumFrames();
		ins.setFramesMovedReporter(
				
				new FramesMovedReporter()
				{
					public int getNumFramesMoved()
					{
						return numFramesInSample;
					}
				}
			);
		
		
		ins.setSample(sample);
		
		JMSLMixerContainer mixer = new JMSLMixerContainer();
		mixer.start();
		mixer.addInstrument(ins);
		
		// Rows follow play's input layout. The first four have hold 0.5 and the last four hold
		// 0.1, which, with a time stretch of 1, drives the short-hold repeat path.
		MusicShape perf = new MusicShape(6);
		perf.add(1.0, 0.0, 0.5, 0.5, 1.0, 1.0);
		perf.add(1.0, 0.0, 0.5, 0.5, 1.0, 1.0);
		perf.add(1.0, 0.0, 0.5, 0.5, 1.0, 1.0);
		perf.add(1.0, 0.0, 0.5, 0.5, 1.0, 1.0);
		
		perf.add(1.0, 0.0, 0.5, 0.1, 1.0, 1.0);
		perf.add(1.0, 0.0, 0.5, 0.1, 1.0, 1.0);
		perf.add(1.0, 0.0, 0.5, 0.1, 1.0, 1.0);
		perf.add(1.0, 0.0, 0.5, 0.1, 1.0, 1.0);
		
		perf.setRepeats(100);
		perf.setInstrument(ins);
		perf.launch(JMSL.now());
		
		Frame f = new Frame("test sample player");
		f.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { JMSL.closeMusicDevices(); System.exit(0); }});
		f.add(mixer.getPanAmpControlPanel());
		
		f.pack();
		f.setVisible(true);
	}
}
