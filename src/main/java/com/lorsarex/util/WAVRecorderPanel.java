/*
 * Panel with RECORD and STOP buttons that streams JSyn audio into a WAV file. buildWAVRecorder()
 * must run first to open the file and create the StreamRecorder, since getInput(), connect() and
 * recording all use it. Signals are then connected to the recorder's input. RECORD starts capture
 * at the current tick, and STOP ends it, finishes the file and leaves the panel showing a done
 * label.
 */
package com.lorsarex.util;

import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.LinearLag;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.util.StreamRecorder;
import com.softsynth.jsyn.util.WAVFileWriter;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WAVRecorderPanel extends Panel implements ActionListener
{
	Button recordButton;
	Button stopButton;
	RandomAccessFile ranfile;
	WAVFileWriter wavWriter;
	BufferedOutputStream out;
	StreamRecorder recorder;
	/**
	 * True only between a RECORD click and the matching STOP, so a second stop does nothing.
	 */
	boolean running;
	
	public WAVRecorderPanel()
	{
		add(recordButton = new Button("RECORD"));
		add(stopButton = new Button("STOP"));
		recordButton.addActionListener(this);
		stopButton.addActionListener(this);
		stopButton.setVisible(false);
		recordButton.setBackground(Color.green);
		stopButton.setBackground(Color.red);
		running = false;
	}
	
	public void buildWAVRecorder(String fileName, int channels) throws java.io.IOException 
	{
		// The file is opened read-write, and the header is written with the given channel count at
		// 44100 frames per second before any samples.
		ranfile = new RandomAccessFile(fileName,"rw");
		wavWriter = new WAVFileWriter(ranfile);
		wavWriter.writeHeader(channels, 44100);

		out = new BufferedOutputStream(wavWriter);
		// Samples pass from the recorder through the buffered stream into the WAV writer and on to
		// the file.
		recorder = new StreamRecorder(out, 8192, 4, channels);
	}

	public SynthInput getInput()
	{
		return recorder.input;
	}
	
	public void connect(SynthOutput sig, int partNum)
	{
		// Connects part 0 of sig to channel partNum of the recorder input.
		sig.connect( 0, recorder.input, partNum );
	}
	
	void handleRecord() throws java.io.IOException
	{
		stopButton.setVisible(true);
		recordButton.setVisible(false);
		// validate() re-lays out the panel so the swapped buttons show.
		validate();
		recorder.start(Synth.getTickCount());
		running = true;
	}

	public void handleStop() throws java.io.IOException
	{
		if (running)
		{
			recorder.stop(Synth.getTickCount());
			// The buffer is flushed before fixSizes() so that all samples have reached the writer
			// when it fills in the header sizes. The record button stays hidden afterwards, so
			// each panel records once.
			out.flush();
			wavWriter.fixSizes();
			out.close();
			stopButton.setVisible(false);
			add(new Label("done, click closebox"));
			validate();
			running = false;
		}
	}
	
	
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		try
		{
			// An IOException from either action is printed rather than rethrown.
			if (source == recordButton) handleRecord();
			if (source == stopButton) handleStop();
		} catch (IOException ex)
		{
			System.out.println("WAVRecorderPanel: " + ex);
		}
	}
	
	public static void main(String[] args)
	{
		try
		{
			Frame f = new Frame("TEST RECORD");
			f.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {Synth.stopEngine(); System.exit(0);}});
			Synth.startEngine(0);
			
			// initialize units
			SynthObject.enableTracking(true);
			LinearLag panLag = new LinearLag();
			LinearLag freqLag = new LinearLag();
			PanUnit panner = new PanUnit();
			SineOscillator sine = new SineOscillator();
			sine.amplitude.set(0.25);
			LineOut out = new LineOut();

			// connections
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
			
			WAVRecorderPanel p = new WAVRecorderPanel();
			p.buildWAVRecorder("test.WAV", 2);
			// The panner's stereo output feeds both the line out and the recorder's two channels,
			// so what is heard is what is recorded.
			panner.output.connect(0, p.getInput(), 0);
			panner.output.connect(1, p.getInput(), 1);
			
			f.add(p);
			f.pack();
			f.setVisible(true);
			
			// At now, the tone jumps to pan -1 and 110 Hz with a 0.001 lag. Two seconds' worth of
			// ticks later, it glides to pan 1 and 880 Hz with a lag time of 10.
			int now = Synth.getTickCount();

			panLag.time.set( now, 0.001 );
			panLag.input.set( now, -1.0 );
			freqLag.time.set( now, 0.001 );
			freqLag.input.set( now, 110.0 );
			int later = now + ((int)Synth.getTickRate()*2);
			panLag.time.set( later, 10.00 );
			panLag.input.set( later, 1.0 );
			freqLag.time.set( later, 10.00 );
			freqLag.input.set( later, 880.0 );
		}
		catch (IOException e)
		{
			System.out.println(e);
		}
	}
}
