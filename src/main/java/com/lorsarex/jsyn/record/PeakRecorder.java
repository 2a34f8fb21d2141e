/*
 * Samples a JSyn PeakFollower at a fixed interval and stores the readings as (seconds since start,
 * peak) rows in a two-dimension MusicShape. The PeakAnalyzer receives this same shape when the
 * recorder is built, so threshold and region queries passed to it see rows as they are added. Call
 * connectInput to feed the follower a signal, then launch the job. start notes the start time and
 * starts the follower, each repeat adds one row, and stop stops the follower.
 */
package com.lorsarex.jsyn.record;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.view.MusicShapeEditor;
import com.softsynth.jsyn.PeakFollower;
import com.softsynth.jsyn.SquareOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthOutput;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class PeakRecorder extends MusicJob {
	private MusicShape peaks;
	private PeakFollower peakFollower;
	private double startTime;
	private PeakAnalyzer peakAnalyzer = new PeakAnalyzer();
	
	/**
	 * Repeats are set to Integer.MAX_VALUE, so the job keeps sampling until it is stopped. The
	 * peaks shape is built before setPeaks so that the analyzer holds the same shape that repeat
	 * fills.
	 */
	public PeakRecorder(double analysisInterval){
		peakFollower = new PeakFollower();
		peakFollower.halfLife.set(0.01d);
		setRepeatPause(analysisInterval);
		setRepeats(Integer.MAX_VALUE);
		buildPeaks();
		peakAnalyzer.setPeaks(peaks);
	}
	private void buildPeaks() {
		peaks = new MusicShape(2);
		peaks.setName("Peaks");
		peaks.setDimensionName(0, "playtime");
		peaks.setDimensionName(1, "peak");
	}
	private void startUnits(int iTime){
		peakFollower.start();
	}
	private void stopUnits(){
		peakFollower.stop();
	}
	public double stop(double playTime){
		stopUnits();
		return playTime;
	}
	public void connectInput(SynthOutput signalSource){
		signalSource.connect(peakFollower.input);
	}
	public PeakAnalyzer getPeakAnalyzer(){
		return peakAnalyzer;
	}
	public double start(double playTime){
		// Saved so that repeat can store times relative to launch, with the first row near 0.
		startTime = playTime;
		int iStartTime = (int) JMSL.clock.timeToNative(playTime);
		startUnits(iStartTime);
		return playTime;
	}
	private double EPSILON = 0.001d;
	public double repeat(double playTime){
		// The magnitude is taken, so the stored peak is never negative.
		double currentPeak = Math.abs(peakFollower.output.get());
		// Readings below EPSILON are stored as exactly zero. For example, 0.0004 becomes 0.0 and
		// 0.002 stays 0.002.
		currentPeak = currentPeak<EPSILON ? 0.0d : currentPeak;
		double timeSinceBeginningOfPeaks = playTime - startTime;
		peaks.add(timeSinceBeginningOfPeaks, currentPeak);
		return playTime;
	}
	public MusicShape getPeaks(){
		return peaks;
	}
	public static void main(String[] s){
		Synth.startEngine(0);
		SquareOscillator osc = new SquareOscillator();
		int currentTimeInTicks = Synth.getTickCount();
		osc.amplitude.set(currentTimeInTicks, 1.0);
		// Test signal with one amplitude step per second of ticks, halving each time: i=3 gives
		// 0.125. Steps 5 and 7 are silent, which leaves gaps in the recorded peaks.
		for(int i=0; i<10; i++){
			currentTimeInTicks+=Synth.getTickRate();
			double amplitude = 1.0/Math.pow(2.0d, i);
			if(i==5 || i==7){
				amplitude = 0.0d;
			}
			osc.amplitude.set(currentTimeInTicks, amplitude);
		}
		osc.frequency.set(100.0d);
		osc.start();
		double numSec = 3600.0d;
		// One peak row every 0.01 s.
		PeakRecorder peakRecorder = new PeakRecorder(0.01d);
		peakRecorder.connectInput(osc.output);
		peakRecorder.launch(JMSL.now());
		MusicShapeEditor ms = new MusicShapeEditor();
		ms.addMusicShape(peakRecorder.getPeaks());
		JFrame jFrame = new JFrame("close to quit");
		jFrame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		});
		jFrame.add(ms.getComponent());
		jFrame.pack();
		jFrame.setVisible(true);
	}

	public MusicShape getContiguousPeakRegions() {
		return peakAnalyzer.getContiguousPeakRegions();
	}
	public double getThreshold() {
		return peakAnalyzer.getThreshold();
	}
	public void setThreshold(double zeroThreshold) {
		peakAnalyzer.setThreshold(zeroThreshold);
	}

}
