package com.lorsarex.jsyn;

import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.view11x.UsageDisplay;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A simple, generic container for graphical elements of your synthesis work that provides
 * a consistent means to start and stop the Synth engine and also shows
 * a UsageDisplay for feedback about what's happening under the hood.
 * Put your Synth controls inside this Frame.
 */  

public class SimpleSynthFrame extends Frame 
{
	/**
	 * Frame rate handed to Synth.startEngine; the no-argument constructor uses 44100.
	 */
	int framerate;
	
	public SimpleSynthFrame() throws SynthException
	{
		this(44100);
	}
	public SimpleSynthFrame( int framerate) throws SynthException 
	{
		super();     
		this.framerate = framerate;
		this.setSize(500, 100);
		this.setLayout(new GridLayout(0, 1));
		this.setTitle("SimpleSynthFrame, calls Synth.stopEngine() when closed");
		
		WindowAdapter myWindowAdapter = new WindowAdapter() {
			public void windowClosing( WindowEvent e ) 
			{ 
				cleanup();
			}
		};
		
		add ("Center", new UsageDisplay());
		addWindowListener(myWindowAdapter); 
		// Building the frame starts the engine. If startup fails, the constructor throws
		// SynthException.
		startup();
	}
	
	void startup() throws SynthException
	{
		// audio to device 0, with specified framerate
		Synth.startEngine(0, framerate);
	}
	
	/**
	 * Closing stops the engine and exits the JVM. The exit is in finally, so it happens even when
	 * stopping throws.
	 */
	void cleanup()
	{
		try { 
			// turn tracing off
			Synth.setTrace( 0 ); 
			
            // stop audio stream
            Synth.stopEngine(); 
		} catch (SynthException e) { System.out.println(e);}
		finally
		{
			System.exit(0);
		}
	}
	
	/*
	 * main is here for testing purposes, usually not called when this class is used.
	 */
	public static void main (String[] args)  
	{
		try {
			SimpleSynthFrame f = new SimpleSynthFrame();
			f.setVisible(true);
		} catch (SynthException e) {
			System.out.println("SimpleSynthFrame error in main() " + e);
		}
	}
}
