/*
 * Plays timed segments of one DelayEnvWarper circuit that processes an external input signal. Each
 * note sets the pan rate, amplitude, warp rate and warp amplitude, plays a segment, and schedules
 * that segment to stop after a hold time. The constructor makes a one-voice BVAClassName allocator
 * for DelayEnvWarper and takes that voice with steal(), and all of the instrument's outputs come
 * from the allocator. open starts and loops the circuit and then starts the allocator; close stops
 * both. main feeds a looped sample into the instrument and repeats a random sixteen-event shape.
 */
package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.DelayEnvWarper;
import com.lorsarex.circuitgrabbag.SimpleSamplePlayer;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.BVAClassName;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthOutput;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

public class WarpedInstrument extends InstrumentAdapter
{
	
	DelayEnvWarper delayEnvWarper;
	/**
	 * A one-voice allocator that holds the circuit and supplies all three output getters.
	 */
	private BVAClassName allocator;
	
	public WarpedInstrument()
	{
		setMusicDevice( JSynMusicDevice.instance() );
		setMixerClassName( "com.softsynth.jmsl.jsyn.JSynMixer" );
		allocator = new BVAClassName( 1, DelayEnvWarper.class.getName() );
		// steal() returns the allocator's only voice, cast to DelayEnvWarper.
		delayEnvWarper = (DelayEnvWarper) allocator.steal();
	}
	
	/**
	 * Each call adds another connection into the circuit input.
	 */
	public void connectInputSignal( SynthOutput in ) { in.connect( this.delayEnvWarper.input ); }
	
	public DelayEnvWarper getCircuit() { return this.delayEnvWarper; }
	
	/**
	 * Starts and loops the circuit, then starts the allocator, all at the same native tick;
	 * returning time means opening takes no score time.
	 */
	public double open( double time )
	{
		int itime = (int) JMSL.clock.timeToNative( time );
		this.delayEnvWarper.start( itime );
		this.delayEnvWarper.loop( itime );
		this.allocator.start( itime ); 
		return time;
	}
	
	public double close( double time )
	{
		int itime = (int) JMSL.clock.timeToNative( time );
		this.delayEnvWarper.stop( itime );
		this.allocator.stop( itime );  
		return time;
	}
	
	/**
	* @param playTime the start time of this note 
	* @param timeStretch this makes the length of the note and hold elongate
	* @param dar[0] dur - duration of the note
	* @param dar[1] warpRate - oscillator freq for warping
	* @param dar[2] amp - amplitude
	* @param dar[3] panRate
	* @param dar[4] warpAmplitude
	* @param dar[5] hold - how long to hold note
	* @return playTime for starting next note
	*/
	
	public double play( double playTime, double timeStretch, double[] dar )
	{
		double dur = dar[0];
		double rate = dar[1];
		double amp = dar[2];
		double panRate = dar[3];
		double warpAmp = dar[4];
		double hold = dar[5] * timeStretch;
		int itime = (int) JMSL.clock.timeToNative( playTime );
		// Hold is stretched before conversion, so a hold of 0.3333 at stretch 1.0 stops the
		// segment about a third of a second after it starts.
		int offTime = itime + (int) JMSL.clock.timeToNative( hold );
		// If any of these calls throws a SynthException, the event values and the error are
		// printed, and the start time of the next note is still returned.
		try{ 
			delayEnvWarper.panRate.set( itime, panRate );
			delayEnvWarper.amplitude.set( itime, amp );
			delayEnvWarper.warpRate.set( itime, rate );
			delayEnvWarper.warpAmplitude.set( itime, warpAmp );

			this.delayEnvWarper.playSegment( itime );
			this.delayEnvWarper.stopPlaying( offTime );
			
		} catch(SynthException e) {
			JMSL.printDoubleArray( dar );
			System.out.println( " !!!\n" + e );
		}
		
		// The next start uses dur, not hold, so when hold is shorter than dur each segment stops
		// before the next one begins.
		return playTime + (timeStretch * dur);
	}
	
	public Object getOutput() { return allocator.getOutput(); }
	
	public Object getOutput( int n ) { return allocator.getOutput( n ); }

	public int getNumOutputs() { return allocator.getNumOutputs(); }
		
	public static void main( String[] args )
	{
		Frame f = new Frame( "WarpedInstrument" );

		WindowAdapter myWindowAdapter = new WindowAdapter()
		{ public void windowClosing( WindowEvent e ) {
			JMSL.closeMusicDevices(); System.exit( 0 ); }
		};
		f.addWindowListener( myWindowAdapter );
		// Opens the shared JSyn device before the mixer and the sample player are used.
		JSynMusicDevice.instance().open();
		JMSL.clock.setAdvance( 0.1 );
		JMSLMixerContainer mixer = new JMSLMixerContainer();
		mixer.start();
		WarpedInstrument ins = new WarpedInstrument();
		mixer.addInstrument( ins );
		
		try
		{
			// If the sample cannot be read, the error is printed and the instrument runs with no
			// input connected.
			SimpleSamplePlayer inSig = new SimpleSamplePlayer( "F:/jwork/eclipse_projects/HellCafe/hellcafesamples/speaker.wav" );
			inSig.start();
			inSig.bangLoop( Synth.getTickCount() );
			ins.connectInputSignal( inSig.output );
		} catch ( IOException e ) {
			System.out.println("ERR: " + e);
		}
		
		
		JMSLRandom.randomize();
		// divisions scales the event count and the beat length together: at 1.0 there are 16
		// events of 60/90 ≈ 0.667 s; at 2.0 there would be 32 events of about 0.333 s.
		double divisions = 1.0;
		
		int events = (int) (16 * divisions);
		
		MusicShape s1 = new MusicShape( 6 );
		for( int i = 0; i < events; i ++ )
		{
			double dur = (1.0/divisions) * (60.0/90.0);
			double amp = JMSLRandom.choose( 0.5, 1.0 );
			// The six values follow play's order; hold is half the duration, so each segment
			// sounds for half its slot.
			s1.add( dur, JMSLRandom.choose( 2.0 ), amp,  JMSLRandom.choose( 2.0 ), JMSLRandom.choose( 0.1 ), dur / 2 );
		}
		s1.setInstrument( ins );
		s1.setRepeats( 1000 );
		// Starts two seconds after now, and the shape repeats up to 1000 times.
		s1.launch( JMSL.now() + 2.0 );
		
		f.add(mixer.getPanAmpControlPanel());
		f.setSize( 500, 300 );
		f.pack();
		f.setVisible(true);
		
	}
}
