package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.ExponentialLag;
import com.softsynth.jsyn.InterpolatingDelayUnit;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.view11x.PortFader;
import com.softsynth.jsyn.view11x.UsageDisplay;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

/**
 * This SynthCircuit uses a modulated delay to warp incoming audio.
 *
 */
public class DelayEnvWarper extends SynthCircuit
{
	/**
	 * Scales the amplitude envelope, so it sets the loudness of the warped sound.
	 */
	public SynthInput amplitude; // amplitude of the sample being warped
	/**
	 * Scales the warp envelope, whose peak value is 2.0, so the delay peaks at twice this setting.
	 * Keep it at or below 1 to stay within the 2 second delay line.
	 */
	public SynthInput warpAmplitude; // amplitude of the warping (delay offset)
	public SynthInput warpRate; // rate of the warping
	public SynthInput panRate;
	public SynthInput input;
	public SynthInput pan;
	
	InterpolatingDelayUnit interpDelay;  
	ExponentialLag lag;
	EnvelopePlayer envPlayer;
	SynthEnvelope envelope;
	EnvelopePlayer ampEnvPlayer;
	SynthEnvelope ampEnvelope;
	MultiplyUnit mult;
	PanUnit panner;
	SineOscillator panOsc;
	
	/**
	 * Sum of the warp envelope's segment durations, 0.1 seconds for the shape built in the
	 * constructor.
	 */
	double warpRateEnvDuration; //duration of the envelope shape in warpRate. This will be used to divide up a beat to the rate as a multiple.
	
	public DelayEnvWarper()
	{
		// The delay line holds at most 2 seconds, which bounds the usable warp amplitude.
		add( interpDelay = new InterpolatingDelayUnit( 2.0 )); // 2 second long delay
		add( envPlayer = new EnvelopePlayer()); // player for delay offset envelope
		add( ampEnvPlayer = new EnvelopePlayer()); // player for amplitude envelope
		add( panOsc = new SineOscillator());
		add( lag = new ExponentialLag());
		add( mult = new MultiplyUnit());
		add( panner = new PanUnit());
		
		envPlayer.output.connect( lag.input );
		lag.output.connect( interpDelay.delay );
		
		panOsc.output.connect( panner.pan );
		
		interpDelay.output.connect( mult.inputA );
		ampEnvPlayer.output.connect( mult.inputB );
		mult.output.connect( panner.input );
		
		// Smooths the envelope's steps so the delay time glides instead of jumping.
		lag.halfLife.set( 0.2 );
		
		addPort( input = interpDelay.input );
		addPort( output = panner.output );
		addPort( warpRate = envPlayer.rate );
		addPort( panRate = panOsc.frequency );
		addPort( warpAmplitude = envPlayer.amplitude );
		addPort( amplitude = ampEnvPlayer.amplitude );
		
		double[] warpRateEnvData = {0.050, 2.0, 0.05, 0.0};
		// Durations sit at the even indices of the (duration, value) pairs: 0.05 + 0.05 = 0.1.
		warpRateEnvDuration = warpRateEnvData[0] + warpRateEnvData[2];
		setEnvelope( warpRateEnvData );
		
		// A 1 ms ramp up to 1.0 and a 1 ms ramp down to 0 give click-free segment edges.
		double[] ampEnvData = {0.001, 1.0, 0.001, 0.0};
		ampEnvelope = new SynthEnvelope( ampEnvData );
		
	}
	
	/**
	 * Set a new warp envelope from data.
	 * @param data the envelope data
	 */
	public void setEnvelope( double[] data )
	{
		envelope = new SynthEnvelope( data );
	}
	
	/**
	 * Apply the warping envelope, looping, starting at given time.
	 * This method essentially restarts the looping envelope player.
	 */
	public void loop( int time )
	{
		// Clearing first drops anything still queued, so the loop restarts at the given time.
		envPlayer.envelopePort.clear( time );
		envPlayer.envelopePort.queueLoop( time, envelope );
	}
	
	/**
	 * Apply the amplitude envelope starting at a scheduled time.
	 * @param time
	 */
	public void playSegment( int time )
	{
		ampEnvPlayer.envelopePort.clear( time );
		// Frame 0 only, which ramps the gain up to 1.0.
		ampEnvPlayer.envelopePort.queue( time, ampEnvelope, 0, 1 );
	}
	
	public void stopPlaying( int time )
	{
		ampEnvPlayer.envelopePort.clear( time );
		// Frame 1 only, which ramps the gain down to 0.
		ampEnvPlayer.envelopePort.queue( time, ampEnvelope, 1, 1 );
	}
	
	/**
	 * Transform a beat quantity to a rate quantity (in Hz)
	 * @param beatDivision the beat quantity (1.0 == quarter note; 0.5 == eighth note; etc).
	 * @return a rate in Hz.
	 */
	public double beatToRate( int bpm, double beatDivision )
	{
		// Seconds per beat division. At 90 bpm with division 1 this is 60/90 = 0.667 s. A bpm or
		// division of 0 gives Infinity and a rate of 0.
		double dur = 60. / bpm / beatDivision;
		// Playback rate that stretches the 0.1 s shape over one division. At 90 bpm this is
		// 0.1/0.667 = 0.15.
		return  warpRateEnvDuration / dur;
	}
	
	public static void main( String[] args )
	{
		try
		{
			Synth.startEngine(0);
			SynthObject.enableTracking( true );
			
			SimpleSamplePlayer ssp = new SimpleSamplePlayer( "E:/audio/hellcafe/voice.wav" );
			DelayEnvWarper warp = new DelayEnvWarper();
			LineOut out = new LineOut();
			
			ssp.output.connect( warp.input );
			// The pan unit has a two-part output: part 0 goes to the left channel, part 1 to the
			// right.
			warp.output.connect( 0, out.input, 0 );
			warp.output.connect( 1, out.input, 1 );
			
			ssp.start();
			warp.start();
			out.start();
			ssp.bangLoop( Synth.getTickCount() );
			int now = Synth.getTickCount();
			warp.loop( now );
			
			double pulse = 4./3;
			for( int i = 0; i < 10000; i++ )
			{
				int when = now + (int) (Synth.getTickRate() * i * pulse);
				warp.playSegment( when );
				// Stopping at 99% of the pulse lets the fade end before the next segment starts.
				warp.stopPlaying( when  +  (int) ( Synth.getTickRate() * pulse * 0.99 ));
			}
			
			Frame f = new Frame( "DelayEnvWarper" );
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
			f.add( new PortFader( warp.warpRate, "warp rate", 1., 0., 2. ));
			f.add( new PortFader( warp.warpAmplitude, "warp amp", 0.25, 0., 1. ));
			f.add( new PortFader( warp.amplitude, "amp", 1., 0., 1. ));
			f.add( new PortFader( warp.panRate, "pan rate", 1., 0., 10. ));
			f.add( new UsageDisplay());
			f.setSize( 500, 300 );
            f.setVisible(true);
			
			System.out.println( warp.beatToRate( 90, 1) );
		}
		catch( IOException e )
		{
			System.out.println("IO: " + e );
		}

	}


}
