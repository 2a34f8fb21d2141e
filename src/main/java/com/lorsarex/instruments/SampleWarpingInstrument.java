/*
 * Feeds a sample player's output into the signal path inherited from the superclass, and restarts
 * that player for each note. Opening a note starts the player and plays from a random frame to
 * near the end of the sample; closing the note stops it. A sample must be loaded or set before the
 * first open, since open reads its frame count. The sample-loading methods pass straight through
 * to the player, so the wiring made in the constructor stays in place.
 */
package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.SimpleSamplePlayer;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.SynthSample;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class SampleWarpingInstrument extends WarpedInstrument implements SampleUsingInstrument
{
	SimpleSamplePlayer sampleLooper;
	
    public SampleWarpingInstrument()
    {
		super();
		
		sampleLooper = new SimpleSamplePlayer();
		
		// Wired once here, so later loadSample or setSample calls change the sound without
		// rewiring.
		connectInputSignal( sampleLooper.output );
		
		setName("SampleWarpingIns");
    }

	public double open(double time)
	{
		super.open(time);
		
		// Note times are in seconds while the synth schedules in its own ticks, so the time is
		// converted and truncated to int before each player call.
		int itime = (int) JMSL.clock.timeToNative(time);
		
		sampleLooper.start(itime);
		
		// play from a random frame to the end of the sample
		int numFrames = sampleLooper.getSample().getNumFrames();
		int randomFrameStart = JMSLRandom.choose(numFrames);
		// The length runs from the random start to one frame short of the end: with 1000 frames
		// and a start of 400, the length is 599.
		int randomFrameLength = (numFrames - randomFrameStart) - 1;
		
		sampleLooper.bang(itime, randomFrameStart, randomFrameLength, true);
		sampleLooper.bangLoop(itime, false);
		
		return time;
	}
	
	public double close(double time)
	{
		super.close(time);
		
		int itime = (int) JMSL.clock.timeToNative(time);
		
		// Stopped at the same converted time as the note close, so the player does not keep
		// running between notes.
		sampleLooper.stop(itime);
		
		return time;
	}
	
	public void loadSample(String filename) throws IOException
	{
		sampleLooper.loadSample(filename);
	}
	
	public void loadSample(URL url) throws IOException, MalformedURLException
	{
		sampleLooper.loadSample(url);
	}
	
	public void setSample(SynthSample s)
	{
		sampleLooper.setSample(s);
	}
	
	public static void main(String[] args)
	{
		JMSLRandom.randomize();
		JMSL.clock.setAdvance(0.1);
        JSynMusicDevice.instance().open();
		
        JMSLMixerContainer mixer = new JMSLMixerContainer();
        mixer.start();
        
        SampleWarpingInstrument ins = new SampleWarpingInstrument();
        mixer.addInstrument(ins);
        
		// CHANGE PANNING
		mixer.panAmpChange(0, 0.0, 0.5);
		mixer.panAmpChange(1, 1.0, 0.5);
		
		try
		{
			ins.loadSample("F:/jwork/eclipse_projects/HellCafe/hellcafesamples/sample01.wav");
		}
		catch(IOException e)
		{
			System.out.println("ERR: " + e);
		}
        
        double divisions = 2.0;
        // At 90 beats per minute with two divisions per beat, each event lasts 1/3 s, and 32
        // events cover 16 beats.
        int events = (int) (divisions * 16);
        MusicShape s1 = new MusicShape(6);
		for(int i = 0; i < events; i++)
		{
			double dur = (1.0 / divisions) * (60.0 / 90.0);
			double amp = JMSLRandom.choose(0.5, 1.0);
			s1.add(dur, JMSLRandom.choose(2.0), amp, JMSLRandom.choose(2.0), JMSLRandom.choose(0.1), dur / 2.0);
		}
		s1.setInstrument(ins);
		s1.setRepeats(1000);
		s1.launch(JMSL.now() + 2.0);
		
	    Frame f = new Frame("SampleWarpingInstrument");
	    WindowAdapter myWindowAdapter = new WindowAdapter() {public void windowClosing(WindowEvent e) {JMSL.closeMusicDevices(); System.exit(0);} };
	    f.addWindowListener(myWindowAdapter);
	    
	    f.add(mixer.getPanAmpControlPanel());
	    f.pack();
	    f.setVisible(true);
	}
}
