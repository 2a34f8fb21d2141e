/*
 * Gives a recorder four AWT buttons that split a session into numbered raw files. NEW opens the
 * next file and hands it to the recorder, RECORD starts its thread, PAUSE toggles skipping writes,
 * and STOP ends the thread and closes the file. The panel keeps the pause flag and a file counter,
 * and NEW and STOP swap which buttons are shown. main builds a test patch of a sine gliding in
 * pitch and pan, and records the panner's two channels.
 */
package com.lorsarex.util;

import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.LinearLag;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthObject;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DirectToDiskRecorderPanel extends Panel implements ActionListener
{
	DirectToDiskRecorder recorder;
	Button newButton,recordButton,pauseButton,stopButton;
	boolean pause=false;
	String defaultFilename;
	/**
	 * Appended to defaultFilename by each NEW, so a base of take gives take0.raw, then take1.raw.
	 */
	int fileNumber=0;
	public DirectToDiskRecorderPanel(DirectToDiskRecorder recorder,String defaultFilename) throws IOException
	{
		this.recorder=recorder;
		this.defaultFilename=defaultFilename;
		add(newButton=new Button("NEW"));
		add(recordButton=new Button("RECORD"));
		add(pauseButton=new Button("PAUSE"));
		add(stopButton=new Button("STOP"));

		recordButton.addActionListener(this);
		pauseButton.addActionListener(this);
		stopButton.addActionListener(this);
		newButton.addActionListener(this);

		newButton.setVisible(true);

	}
	void handleNew() throws IOException
	{
		System.out.println("Handing new outputstream to recorder...");
		recorder.setOutputStream(new DataOutputStream(new BufferedOutputStream(new FileOutputStream(defaultFilename+(fileNumber++)+".raw"))));

		recordButton.setVisible(true);
		stopButton.setVisible(true);
		pauseButton.setVisible(true);
		newButton.setVisible(false);
	}
	void handleRecord() throws IOException
	{
		System.out.println("Recording...");
		recorder.start();
	}
	void handlePause()
	{
		// The button colour follows this local flag, red while paused and green otherwise, and the
		// recorder is told each new value.
		pause=!pause;
		recorder.setPause(pause);
		if (pause)
			pauseButton.setBackground(Color.red);
		else
			pauseButton.setBackground(Color.green);
	}
	void handleClose() throws IOException
	{
		System.out.println("Stopping Recording, closing output stream");
		// Stopping before closing gives the recording thread up to a second to finish its last
		// write before the stream shuts.
		recorder.stop();
		recorder.close();

		recordButton.setVisible(false);
		stopButton.setVisible(false);
		pauseButton.setVisible(false);
		newButton.setVisible(true);
	}
	public void actionPerformed(ActionEvent e)
	{
		Object source=e.getSource();
		// If NEW or STOP throws an IOException, the error is printed and the buttons keep their
		// previous state.
		try {
			if (source==newButton) handleNew();
			if (source==recordButton) handleRecord();
			if (source==stopButton) handleClose();
			if (source==pauseButton) handlePause();
		} catch (IOException ex) {
			System.out.println("DirectToDiskRecorderPanel: "+ex);
		}
	}
	public static void main(String[]args)
	{
		try {
			Frame f = new Frame("TEST RECORD");
			f.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					Synth.stopEngine();
					System.exit(0);
				}
			});

			Synth.startEngine(0);
			SynthObject.enableTracking(true);

			LinearLag panLag = new LinearLag();
			panLag.input.setSignalType(0);
			LinearLag freqLag = new LinearLag();
			freqLag.input.setSignalType(2);
			PanUnit panner = new PanUnit();
			SineOscillator sine = new SineOscillator();
			sine.amplitude.set(0.25);
			LineOut out = new LineOut();

			freqLag.output.connect( sine.frequency );
			panLag.output.connect( panner.pan );
			sine.output.connect( panner.input );
			panner.output.connect( 0, out.input, 0 );
			panner.output.connect( 1, out.input, 1 );

			panner.start();
			out.start();
			sine.start();
			panLag.start();
			freqLag.start();

			DataOutputStream outStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("F:\\audio\\raw_audio_file")));
			// Records channels 0 and 1 of the panner with bufferMult 128; NEW replaces this first
			// stream the first time it is pressed.
			DirectToDiskRecorder recorder=new DirectToDiskRecorder(panner.output, 0,1,128, outStream);
			f.add(new DirectToDiskRecorderPanel(recorder,"F:\\audio\\raw_audio_file"));

			f.pack();
			f.setVisible(true);

			int now = Synth.getTickCount();
			panLag.time.set( now, 0.001 );
			panLag.input.set( now, -1.0 );
			freqLag.time.set( now, 0.001 );
			freqLag.input.set( now, 110.0 );

			// Two seconds after now, counted in ticks. The pan and pitch first jump almost at once
			// to -1 and 110, then from this tick glide to 1 and 880 over 10 seconds.
			int later = now + (int) Synth.getTickRate() * 2;
			panLag.time.set( later, 10.0 );
			panLag.input.set( later, 1.0 );
			freqLag.time.set( later, 10.0 );
			freqLag.input.set( later, 880.0 );

		} catch (IOException e) {
			System.out.println("ERROR: "+e);
		}


	}
}
