/*
 * Warps incoming audio by sweeping the delay time of an interpolating delay line with a sine
 * oscillator, which bends the signal's timing and pitch. The sine output plus a fixed offset
 * drives the delay input, and the sine's frequency and amplitude and the offset are exposed as
 * control ports. main loops a sample through the circuit and shows a fader for each control.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.InterpolatingDelayUnit;
import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.view11x.PortFader;
import com.softsynth.jsyn.view11x.UsageDisplay;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

public class DelayWarper extends SynthCircuit
{
	public SynthInput warpFrequency;
	public SynthInput warpAmplitude;
	public SynthInput minDelay;
	public SynthInput input;
	
	InterpolatingDelayUnit interpDelay;
	AddUnit adder;
	SineOscillator osc;
	LineIn in;
	
	public DelayWarper()
	{
		add( interpDelay = new InterpolatingDelayUnit( 2.0 )); // 2 second long delay
		add( adder = new AddUnit());
		add( osc = new SineOscillator());
		
		osc.output.connect( adder.inputA );
		adder.output.connect( interpDelay.delay );
		
		addPort( input = interpDelay.input );
		addPort( output = interpDelay.output ); //TODO connect a multiplier
		addPort( warpFrequency = osc.frequency );
		addPort( warpAmplitude = osc.amplitude );
		// Delay time is minDelay plus the sine, so it swings between minDelay minus and plus
		// warpAmplitude; minDelay 1.0 with warpAmplitude 0.25 sweeps 0.75 to 1.25 seconds of the
		// 2-second buffer.
		addPort( minDelay = adder.inputB );
	}
	
	public static void main( String[] args )
	{
		try
		{
			Synth.startEngine(32, 44100.);
			SynthObject.enableTracking( true );
			
			SimpleSamplePlayer ssp = new SimpleSamplePlayer( "F:/audio/test_tones/1k_mono.wav" );
			DelayWarper warp = new DelayWarper();
			LineOut out = new LineOut();
			
			ssp.output.connect( warp.input );
			warp.output.connect( 0, out.input, 0 );
			// The circuit output is mono, so part 0 feeds both line-out channels.
			warp.output.connect( 0, out.input, 1 );
			
			ssp.start();
			warp.start();
			out.start();
			ssp.bangLoop( Synth.getTickCount() );
			
			Frame f = new Frame( "DelayWarper" );
			WindowAdapter myWindowAdapter =
				new WindowAdapter()
				{
	    			public void windowClosing(WindowEvent e)
	    			{
	    				Synth.stopEngine();
	        			System.exit(0);
	        		}
				};
    		
			f.addWindowListener(myWindowAdapter);
			f.setLayout( new GridLayout(0,1) );
			// The warp faders start at 0, so the sample first plays as a plain 1-second delay.
			f.add( new PortFader( warp.warpAmplitude, "warp amp", 0., 0., 1. ));
			f.add( new PortFader( warp.warpFrequency, "warp freq", 0., 0., 20. ));
			f.add( new PortFader( warp.minDelay, "min delay", 1., 0., 2. ));
			f.add( new UsageDisplay());
			f.setSize( 500, 300 );
            f.setVisible(true);
			
		}
		catch( IOException e )
		{
			System.out.println("IO: " + e );
		}
	}

}
