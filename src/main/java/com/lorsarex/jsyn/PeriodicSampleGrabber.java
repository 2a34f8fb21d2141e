/*
 * Captures a run of equal-length snapshots of a JSyn signal and keeps each one as a short array,
 * so the set can be normalized or drawn. build() must run before launch. It sizes a SampleGrabber
 * from the configured length and makes it the only child of this sequential collection. It then
 * wires the signal source into the grabber and registers a repeat callback that appends each
 * finished snapshot to the shared vector. start() empties that vector on every launch, so a run
 * holds only its own snapshots.
 */
package com.lorsarex.jsyn;

import com.lorsarex.util.BucketOfShorts;
import com.lorsarex.view.WaveformPanelFromBucketOfShorts;
import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.Playable;
import com.softsynth.jmsl.SequentialCollection;
import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.LinearLag;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthOutput;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

public class PeriodicSampleGrabber  extends SequentialCollection implements BucketOfShorts {
	private SampleGrabber sampleGrabber;
	private Vector shorts = new Vector();
	private int numSamples;
	private double sampleLengthInSec;
	private SynthOutput signalSource;
	
	public double start(double playTime) {
		shorts.removeAllElements();
		return playTime;
	}
	
	public void build() {
		// All three settings must be set beforehand; a zero count, a zero length or a missing
		// source stops the build with an exception.
		if (numSamples == 0 || sampleLengthInSec == 0 || signalSource == null)
			throw new RuntimeException("BucketOfSamples.build(), " + 
				"numSamples == 0 || sampleLengthInSec == 0 || signalSource == null");
		
		// The frame count assumes 44100 frames per second, so a length of 0.5 s gives 22050 frames
		// per snapshot.
		int numFrames = (int) (44100 * getSampleLengthInSec());
		sampleGrabber = new SampleGrabber(numFrames);
		// Clearing the collection first stops a repeated build() from queueing a second grabber
		// behind the first.
		removeAll();
		add(sampleGrabber);
			
		sampleGrabber.setRepeats(numSamples);
		// The grabber waits one snapshot length before the first capture and again between
		// repeats.
		sampleGrabber.setRepeatPause(getSampleLengthInSec());
		sampleGrabber.setStartPause(getSampleLengthInSec());

		signalSource.connect(sampleGrabber.getInput());
		
			//do this after the sample has been generated
		sampleGrabber.addRepeatPlayable(new Playable() {
			public double play(double time, Composable parent) throws InterruptedException
			{
				if (sampleGrabber != null) {
					short[] data = sampleGrabber.getShorts();
					shorts.addElement(data);
					System.out.println("Num samples=" + shorts.size() + ", size of sample=" + data.length);
				}
				return time;
			}
		  });
	}
	  
	public void normalize() {
		Enumeration e = shorts.elements();
		while (e.hasMoreElements()) {
			short[] data = (short[]) e.nextElement();	
			normalize(data);
		}
	}


	private void normalize(short[] data) {
		System.out.println(Short.MAX_VALUE + " " + Short.MIN_VALUE);

		//find maximum value
		short max = 0;
    	// Keeps the value of largest magnitude with its sign. Math.abs widens the short to int, so
    	// -32768 compares as 32768.
    	for (int i = 0; i < data.length; ++i) {
			short val = data[i];
			if (Math.abs(val) > Math.abs(max)) {
				max = val;
			}
    	}

		System.out.println("max val in this sample=" + max);
		
		// Because of that widening, a snapshot that reaches 32767 or -32768 is returned unchanged.
		if (Math.abs(max) >= Short.MAX_VALUE) {
			System.out.println("Saple contains max peaks, skipping normalization");
			return;
		}

		// Example: for max = -16384, scaler = 32767/16384 ≈ 1.99994, so 8000 becomes (short)
		// 15999.5 = 15999, since the cast truncates toward zero. For an all-zero snapshot the
		// scaler is infinite, but 0 × infinity is NaN, which casts to 0, so the data stays zero.
		double scaler = Math.abs(Short.MAX_VALUE / (double) max);

    	for (int i = 0; i < data.length; ++i) {	
    		short val = data[i];
			val = (short) (val * scaler);
    		data[i] = val;
    	}		
	}
	
	/**
	 * This reports the arrays collected so far, not the count passed to setNumSamples.
	 */
	public int getNumSamples() {
		return shorts.size(); 
	}
	public void setNumSamples(int numSamples) {
		this.numSamples = numSamples;
	}
	public double getSampleLengthInSec() {
		return sampleLengthInSec;
	}
	public void setSampleLengthInSec(double sampleLengthInSec) {
		this.sampleLengthInSec = sampleLengthInSec;
	}
	public Vector getShorts() {
		return shorts;
	}
	public SynthOutput getSignalSource() {
		return signalSource;
	}
	public void setSignalSource(SynthOutput signalSource) {
		this.signalSource = signalSource;
	}
	
	
	/**
	 * Demo: a sine whose frequency is ramped by a LinearLag from 200 toward 1000 is captured as
	 * six half-second snapshots each time the button is pressed.
	 */
	public static void main(String[] args) {	
		JMSL.clock.setAdvance(0.1);
		Synth.startEngine(32);
		
		LineIn in = new LineIn();
		in.start();
		
		
	    LinearLag freqLag = new LinearLag();
	    freqLag.input.set( 200.0 );
	    freqLag.time.set( 60.0 );
		freqLag.start();
		
		SineOscillator sineOscillator = new SineOscillator();
		freqLag.output.connect( sineOscillator.frequency );
		sineOscillator.amplitude.set(1.0);
		sineOscillator.start();
		
		freqLag.output.connect( sineOscillator.frequency );
		freqLag.input.set(1000.0);
		
		final PeriodicSampleGrabber bucketOfSamples = new PeriodicSampleGrabber();
		bucketOfSamples.setNumSamples(6);
		bucketOfSamples.setSampleLengthInSec(.5);
		bucketOfSamples.setSignalSource(sineOscillator.output);
		// build() has to come before getSampleGrabber() further down, which returns null until
		// then.
		bucketOfSamples.build();
		
		final Frame f = new Frame("Bucket of Samples") ; 
		Button grab = new Button("GRAB A  BUCKET");
		grab.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				bucketOfSamples.launch(JMSL.now());
			}
		});
	
		f.setLayout(new BorderLayout());
		f.add("North", grab);
		f.pack();
		f.setVisible(true);
			
		bucketOfSamples.getSampleGrabber().addStopPlayable(new Playable() {
			public double play(double time, Composable parent) throws InterruptedException
			{
				// This runs when the grabber stops, so the waveform panel is built from the whole
				// run's snapshots.
				f.add("South", WaveformPanelFromBucketOfShorts.getWaveformPanel(bucketOfSamples, 300, 50));
				f.pack();
				return time;					
			}
		  });
		
		
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Stops the synthesis engine before the JVM exits.
				Synth.stopEngine();
				System.exit(0) ; } }) ; 
		
	}


	public SampleGrabber getSampleGrabber() {
		return sampleGrabber;
	}
}
