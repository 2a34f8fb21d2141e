/*
 * Wraps a Vowelizer as a JMSL instrument that shapes a signal patched into it instead of making
 * sound of its own. setSignalSource connects a SynthOutput to the vowelizer input, and play
 * schedules the vowelizer's start, rate, amplitude and stage at each note's time.
 * buildFromAttributes must run before setSignalSource, play, getOutput or close, because the
 * vowelizer field stays null until then. The test main sends a two-voice saw instrument's mixed
 * output through the box and launches a vowel shape and a pitch shape together.
 */
package com.lorsarex.instruments;

import com.taldefen.Vowelizer;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.ParallelCollection;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jmsl.jsyn.SynthNoteInstrument;
import com.softsynth.jmsl.util.AttributeBuildable;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.util.BussedVoiceAllocator;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TalkBox extends InstrumentAdapter implements AttributeBuildable  
{
	/**
	 * Created only by buildFromAttributes and shared by every method that patches, plays or stops
	 * the circuit.
	 */
	Vowelizer vowelizer;
	
	public TalkBox() 
	{
		setMusicDevice( JSynMusicDevice.instance());
		setMixerClassName("com.softsynth.jmsl.jsyn.JSynMixer");
	}

	public void buildFromAttributes()
	{
		this.vowelizer = new Vowelizer();
	}
	
	public void setSignalSource( SynthOutput out )
	{ out.connect( vowelizer.input ); }
	
	public Object getOutput()
	{ return vowelizer.output; }
	
	public int getNumOutputs()
	{ return 1; }
	
	public Object getOutput( int part )
	{ return getOutput(); }
	
	/**
	 * Stops the vowelizer at the clock-native tick for time and returns time unchanged, so closing
	 * takes no score time.
	 */
	public double close( double time )
	{
		int itime = (int)JMSL.clock.timeToNative( time );
		vowelizer.stop( itime );   
		System.out.println( "TalkBox stopped Vowelizer" );
		return time;
	}
	
	/**
	 * Reads four values per event: duration, vowel stage (truncated to int), amplitude (multiplied
	 * by four) and transition time in seconds.
	 */
	public double play( double playTime, double timeStretch, double[] dar )
	{
		double dur = dar[0];
		int vowel = (int)dar[1];
		double amp = dar[2] * 4.0;
		double transitionDur = dar[3];
		int ontime = (int)JMSL.clock.timeToNative( playTime );
		vowelizer.start( ontime );
		// Rate is the reciprocal of the transition time, so 0.5 gives 2.0 and 0.25 gives 4.0.
		vowelizer.rate.set( ontime, 1.0 / transitionDur );
		vowelizer.amplitude.set( ontime, amp );
		vowelizer.setStage( ontime, vowel );
		// The next start is duration times stretch after playTime; for example 2.0 at stretch 1.0
		// from 10.0 returns 12.0.
		return playTime + (dar[0] * timeStretch);
	}
	
	
	// Testing talkbox------------------------------
	public static void main(String[] args) {

		Frame	f = new Frame("Test Talkbox");
		f.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				JMSL.closeMusicDevices();
				System.exit( 0 );
			}
		} );
		f.setSize( 300, 200 );
		f.setVisible( true );
		
		TalkBox talkBox = new TalkBox();
		MusicDevice md = talkBox.getMusicDevice();
		md.edit( f );
		md.open();
		talkBox.buildFromAttributes();
		
		MusicShape s = new MusicShape(4);
		// dur, vowel, amp, transition time
		s.add( 2.0, 0, 1.0, 0.5 );
		s.add( 2.0, 1, 1.0, 0.5 );
		s.add( 2.0, 4, 1.0, 0.5 );
		
		s.add( 1.0, 0, 1.0, 0.25 );
		s.add( 1.0, 1, 1.0, 0.25 );
		s.add( 1.0, 6, 1.0, 0.25 );
		s.add( 1.0, 3, 1.0, 0.25 );
	
		s.setInstrument( talkBox );
		s.setRepeats(4);
		
		SynthNoteInstrument ins = new SynthNoteInstrument();
		// Two voices share the bus, and each voice's amplitude is 1.0 divided by the allocator's
		// maximum voice count.
		ins.setAllocator( new BussedVoiceAllocator( 2 ) {					 
			public SynthCircuit makeVoice() throws SynthException {
				SynthNote circ = new SawBoy();
				circ.amplitude.set( 1.0 / getMaxVoices() );
				return addVoiceToMix( circ ); } }  );
		
		// The synth note instrument's mixed output becomes the talk box's input signal.
		talkBox.setSignalSource( (SynthOutput) ins.getOutput() );
		
		
		MusicShape v = new MusicShape( 4 );
		v.add( 1.3333, 40, 40, 3 );
		v.add( 1.3333, 45, 40, 3 );
		v.add( 1.3333, 35, 40, 3 );
		v.add( 1.3333, 41, 40, 3 );
		v.setRepeats( 10 );
		v.setInstrument( ins );

		JMSLMixerContainer mixer = new JMSLMixerContainer();
		mixer.start();
		mixer.addInstrument( ins  );
		mixer.addInstrument( talkBox  );
		f.add(mixer.getPanAmpControlPanel());
		f.pack();
		
		JMSL.clock.setAdvance( 0.25 );
		ParallelCollection col = new ParallelCollection();
		col.add( v );
		col.add( s );
		// Launches one advance (0.25 s) after now, so both shapes start together with the clock's
		// lead time.
		col.launch( JMSL.now() + JMSL.clock.getAdvance() );

	}

	
}
