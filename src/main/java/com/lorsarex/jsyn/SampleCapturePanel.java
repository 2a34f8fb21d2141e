package com.lorsarex.jsyn;

import com.didkovsky.portview.PVButton;
import com.lorsarex.view.WaveformDisplayCanvas;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.view.PVPanelAdapter;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.SynthSample;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Mono or stereo Record/Stop panel around a SynthOutput. Record disables itself, enables Stop,
 * starts a new ContinuousSampleRecorder on the source and then notifies each registered listener.
 * Stop reverses the buttons, stops the recorder and notifies the listeners, which can then pull
 * the take through the SampleCapturer getters.
 */
public class SampleCapturePanel extends PVPanelAdapter implements SampleCapturer, ActionListener
{
	/**
	 * A new recorder replaces this one on every Record press, so the getters return the latest
	 * take, or null before the first one.
	 */
	private ContinuousSampleRecorder recorder;
	private SynthOutput source;
	private int numChannels;
	private PVButton recordButton;
	private PVButton stopButton;	
	private Vector sampleCaptureListeners = new Vector(); 
	
	public SampleCapturePanel(int numChannels, SynthOutput source)
	{
		super();
		
		this.numChannels = numChannels;
		this.source = source;
		
		setLayout(new FlowLayout());
		add((recordButton = JMSL.getViewFactory().createButton("Record")).getComponent());
		add((stopButton = JMSL.getViewFactory().createButton("Stop")).getComponent());
		// Stop starts disabled, and the two buttons are always toggled to opposite states, so Stop
		// cannot be pressed before Record.
		stopButton.setEnabled(false);
		recordButton.addActionListener(this);
	    stopButton.addActionListener(this);
	}
	
	public void addSampleCaptureListener (SampleCaptureListener listener)
	{
		sampleCaptureListeners.addElement(listener);
	}
	
	public void removeSampleCaptureListener (SampleCaptureListener listener)
	{
		sampleCaptureListeners.removeElement(listener);
	}
	
	
	private void startRecording()
	{
		// A count of 1 records channel 0 only; any other count records channels 0 and 1.
		if (numChannels == 1)
			// make this a constant somewhere
			recorder = new ContinuousSampleRecorder(source, 0, 128);
		else
			recorder = new ContinuousSampleRecorder(source, 0, 1, 128);
		
		recorder.start();
	}
	
	private void stopRecording()
	{
		if (recorder != null)
			recorder.stop();
	}
	
	public short[] getSampleData()
	{
		if (recorder != null)
			return recorder.getConcatenatedData();
		else
			return null;
	}
	
	public SynthSample getSynthSample()
	{
		if (recorder != null)
			return recorder.getSynthSample();
		else
			return null;
	}
	
	public int getNumChannels() {
		return numChannels;
	}

	/**
	 * Listeners are called in registration order, only after the recorder has been started or
	 * stopped.
	 */
	public void actionPerformed(ActionEvent ev)
	{
		// This local shadows the source field; here it is the button that was pressed.
		Object source = ev.getSource();
		if (source == recordButton )
		{
			recordButton.setEnabled ( false );
			stopButton.setEnabled ( true );
			startRecording();
			Enumeration e = sampleCaptureListeners.elements();
			while (e.hasMoreElements())
			{
				SampleCaptureListener listener = (SampleCaptureListener)e.nextElement();
				listener.notifyRecording(this);
			}
		}
		if (source == stopButton )
		{
			recordButton.setEnabled ( true );
			stopButton.setEnabled ( false );
			stopRecording();
			Enumeration e = sampleCaptureListeners.elements();
			while (e.hasMoreElements())
			{
				SampleCaptureListener listener = (SampleCaptureListener)e.nextElement();
				listener.notifyStopped(this);
			}
			return;
		}
	}
	
	/**
	 * Demo: records a 10 Hz sine in mono, and on each Stop adds a 500 by 50 waveform display of
	 * the take to the frame.
	 */
	public static void main (String args[])
    {
    	// Start the synthesis engine.
    	Synth.startEngine(0);
    	SynthObject.enableTracking( true );
    	
    	final Frame f = new Frame();
        f.setTitle("close to quit");
        f.setLayout(new GridLayout(0, 1, 10, 10));
        f.setSize(320, 200);
        f.addWindowListener( new WindowAdapter() {
        	public void windowClosing( WindowEvent e ) 
        	{ 
        		Synth.stopEngine(); System.exit(0);
        	}  
        });
        f.setVisible(true);
        
        SineOscillator osc = new SineOscillator();
        osc.frequency.set(10);
        osc.start();
        
        SampleCapturePanel sampleCapturePanel = new SampleCapturePanel(1, osc.output);
        f.add(sampleCapturePanel.getComponent());
        f.pack();
        
        sampleCapturePanel.addSampleCaptureListener(new SampleCaptureListener()
        {
			public void notifyRecording(SampleCapturer source)
			{
				System.out.println("recording");
			}
			public void notifyStopped(SampleCapturer source)
			{
				System.out.println("stopped");
				short data[] = source.getSampleData();
				WaveformDisplayCanvas c = new WaveformDisplayCanvas(500, 50);				
				c.setData(data);
				f.add(c);
				f.pack();
			}
        	
        });
    }
}
