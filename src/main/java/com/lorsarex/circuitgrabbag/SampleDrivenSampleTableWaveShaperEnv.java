/*
 * Wraps a SampleDrivenSampleTableWaveShaper so that four envelope players drive its width, rate
 * and amplitude ports and the position of a PanUnit that turns its mono output into two channels.
 * build creates the players and gives every envelope a placeholder of 100 random frames, so bang
 * works before setEnvelopes is called. setEnvelopes replaces both the envelope data and the frame
 * counts that bang queues. Driver playback and envelopes start separately: startLooping loops the
 * driver sample, and bang restarts all four envelopes at one tick. main calls both on each click.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.EventDistributions;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;

import java.awt.Button;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

public class SampleDrivenSampleTableWaveShaperEnv extends SynthCircuit  {
	SampleDrivenSampleTableWaveShaper sdstws;
	SynthEnvelope driverAmpEnv;
	SynthEnvelope driverRateEnv;
	SynthEnvelope waveShaperAmpEnv;
	SynthEnvelope panEnv;
	EnvelopePlayer driverAmpEnvPlayer;
	EnvelopePlayer driverRateEnvPlayer;
	EnvelopePlayer waveShaperAmpEnvPlayer;
	EnvelopePlayer panEnvPlayer;
	PanUnit pan;
	/**
	 * Number of frames in each envelope. One frame is a duration and value pair, so each count is
	 * half its array length, and bang queues exactly this many frames.
	 */
	int numFramesInDriverAmpEnv;
	int numFramesInRateEnv;
	int numFramesInWaveShaperAmpEnv;
	int numFramesInPanEnv;
	/**
	 * Amplitude of the player that drives the waveshaper amplitude, so it scales that envelope and
	 * with it the overall level.
	 */
	public SynthInput amplitude;

	
	public SampleDrivenSampleTableWaveShaperEnv() throws SynthException, IOException {
		add(sdstws = new SampleDrivenSampleTableWaveShaper());
		build();
	}
	
	public SampleDrivenSampleTableWaveShaperEnv(short[] tableData, short[] driverData) throws SynthException, IOException {
		add(sdstws = new SampleDrivenSampleTableWaveShaper(tableData,driverData));
		build();

	}
	
	public SampleDrivenSampleTableWaveShaperEnv(String filenameTable,String filenameDriver) throws IOException, SynthException {
		System.out.println("Table: "+filenameTable+"\ndriver: "+filenameDriver);
		add(sdstws = new SampleDrivenSampleTableWaveShaper(filenameTable,filenameDriver));
		build();
	}
	
	public void setDriverData(short[] driverData) { sdstws.setDriverData(driverData); }
	
	public void setTableData(short[] data) { sdstws.setTableData(data); }
	
	private void build() {
		add(driverAmpEnvPlayer = new EnvelopePlayer());
		add(driverRateEnvPlayer = new EnvelopePlayer());
		add(waveShaperAmpEnvPlayer = new EnvelopePlayer());
		add(panEnvPlayer = new EnvelopePlayer());
		add(pan = new PanUnit());
		driverAmpEnvPlayer.output.connect(sdstws.width);
		driverRateEnvPlayer.output.connect(sdstws.rate);
		waveShaperAmpEnvPlayer.output.connect(sdstws.amplitude);
		panEnvPlayer.output.connect(pan.pan);
		sdstws.output.connect(pan.input);
		// PanUnit output has two parts. main sends part 0 to the left line-out channel and part 1
		// to the right.
		addPort(output = pan.output);
		addPort(amplitude = waveShaperAmpEnvPlayer.amplitude,"amplitude");
        amplitude.set(1.0);		
		
		// 200 doubles make 100 frames of 0.2 seconds each, a 20-second placeholder whose values
		// come from JMSLRandom.choose(1.0).
		double[] data = new double[200];
		int numFramesInEnvelope = data.length/2;
		for (int i = 0; i < numFramesInEnvelope; i++) {
		    data[i*2] = 0.2;
		    data[i*2+1] = JMSLRandom.choose(1.0);
		}
		numFramesInDriverAmpEnv = numFramesInEnvelope;
		numFramesInRateEnv = numFramesInEnvelope;
		numFramesInWaveShaperAmpEnv = numFramesInEnvelope;
		numFramesInPanEnv = numFramesInEnvelope;

		// All four envelopes start from the same placeholder data, so they are non-null when bang
		// runs before setEnvelopes.
		driverAmpEnv        = new SynthEnvelope(data);
		driverRateEnv       = new SynthEnvelope(data);
		waveShaperAmpEnv    = new SynthEnvelope(data);
		panEnv              = new SynthEnvelope(data);

	}
	
	/**
	 * Writes each array into its existing envelope and records its frame count. For example, the
	 * ten values of main's ampData give 5 frames lasting 0.1+0.1+1.0+9.0+0.5 = 10.7 seconds.
	 */
	public void setEnvelopes(double[] ampData,double[] widthData,double[] rateData,double[] panData) {
		waveShaperAmpEnv.write(ampData);
		driverAmpEnv.write(widthData);	
		driverRateEnv.write(rateData);
		panEnv.write(panData);
		numFramesInWaveShaperAmpEnv = ampData.length / 2;
		numFramesInDriverAmpEnv = widthData.length / 2;
		numFramesInRateEnv = rateData.length / 2;
		numFramesInPanEnv = panData.length / 2;
	}

	/**
	 * Loops the whole driver sample from the current tick and does not touch the envelopes.
	 */
	public void startLooping() {
		sdstws.bangLoop(Synth.getTickCount());
	}
	
	public void startLooping(int time) {
		sdstws.bangLoop(time);
	}
	
	/**
	 * Clears every player before queuing, so an unfinished envelope is dropped. All four envelopes
	 * are then queued from frame 0 at the same time, so they stay aligned.
	 */
	public void bang(int time) {
		if( (driverAmpEnv!=null) &&(driverRateEnv!=null) && (waveShaperAmpEnv!=null) && (panEnv!=null) ) {
			driverAmpEnvPlayer.envelopePort.clear(time);
			driverRateEnvPlayer.envelopePort.clear(time);
			waveShaperAmpEnvPlayer.envelopePort.clear(time);
			panEnvPlayer.envelopePort.clear(time);

			driverAmpEnvPlayer.envelopePort.queue(time, driverAmpEnv, 0, numFramesInDriverAmpEnv);
			driverRateEnvPlayer.envelopePort.queue(time, driverRateEnv, 0, numFramesInRateEnv);
			waveShaperAmpEnvPlayer.envelopePort.queue(time, waveShaperAmpEnv, 0, numFramesInWaveShaperAmpEnv);
			panEnvPlayer.envelopePort.queue(time, panEnv, 0, numFramesInPanEnv);
		} else
			System.err.println("SampleDrivenSampleTableWaveShaperEnv.bang(): null envelopes!");
	}
	
	public void bang() {
		bang(Synth.getTickCount());
	}
	
	public static void main(String[] args) {
	try {
		Synth.startEngine(0);
		SynthObject.enableTracking(true);
		JMSLRandom.randomize();
			
		String fnameDriver = "E:/audio/test/sine440.wav";
		String fnameTable = "E:/audio/test/OneTwoThree.wav";
		
		SampleDrivenSampleTableWaveShaperEnv sws = new SampleDrivenSampleTableWaveShaperEnv("E:/audio/test/OneTwoThree.wav","E:/audio/test/sine440.wav");
		LineOut myOut = new LineOut();
		sws.output.connect(0,myOut.input,0);
		sws.output.connect(1,myOut.input,1);

		myOut.start();
		sws.start();

		// rateData moves the driver rate to 100 over 0.5 seconds, then to 0.2 over the next 10
		// seconds.
		double rateData[] = {
		    0.5, 100.0,
		    10.0, 0.2,
		}; 
		double widthData[] = {
		    0.5, 1.0,
		    10.0, 1.0,
		}; 
		double ampData[] = {
		    0.1, 0.0,
		    0.1, 1.0,
		    1.0, 0.5,
		    9.0, 1.0,
		    0.5, 0.0,
		}; 
		double panData[] = {
		    0.1, -1.0,
		    0.1,  1.0,
		    1.0,  0.5,
		    4.0, -1.0,
		    0.5,  1.0,
		}; 
		
		sws.setEnvelopes(ampData,widthData,rateData,panData);
		sws.amplitude.set(1.0);
	
		Frame f = new Frame("SampleDrivenSampleTableWaveShaperEnv");
		Button bang = new Button("bang");
		f.add(bang);
		bang.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					System.out.println("CLICKED");
					double dur = EventDistributions.genEntryDelayLog(4)*6;
					dur = 5;
					double minRate = JMSLRandom.choose(0.001),
						   maxRate = minRate+JMSLRandom.choose(0.010);
					double minWidth = JMSLRandom.choose(0.005),
					       maxWidth = minWidth+JMSLRandom.choose(1 -minWidth);
					minRate = 1;
					maxRate = 1.055;
					minWidth = 0.85;
					maxWidth = 0.86;
					System.out.println("dur = "+dur);
					System.out.println("min/max rate = "+minRate+", "+maxRate);
					System.out.println("min/max width = "+minWidth+", "+maxWidth);
					// Each click restarts the driver loop and then all four envelopes at the
					// current tick.
					sws.startLooping();
					sws.bang();
				}});


		WindowAdapter myWindowAdapter = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		};
		f.addWindowListener(myWindowAdapter);
		f.setSize(100,100);
		f.setVisible(true);
		
	} catch(SynthException e) {	
		e.printStackTrace();
		System.out.println(e);

	} catch(IOException e2) {
		System.out.println(e2);
	}

	}
}
