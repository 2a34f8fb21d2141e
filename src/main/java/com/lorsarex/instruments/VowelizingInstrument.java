/*
 * Maps note pitches to stages of a Vowelizer that filters the signal sources added to it, so a
 * score can drive it as a signal-processing instrument. The constructor fills a 128-entry table in
 * which eight pitches name stages 0 to 7 and every other pitch holds -1. play looks up each note's
 * pitch and schedules start, rate, amplitude and stage only for a mapped pitch with nonzero
 * amplitude; any other note just advances time. buildFromAttributes must run before
 * addSignalSource, play or the output getters, because they all use the vowelizer it creates.
 */
package com.lorsarex.instruments;

import com.taldefen.Vowelizer;
import com.softsynth.jmsl.DefaultDimensionNameSpace;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.SignalProcessingInstrument;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jmsl.util.AttributeBuildable;
import com.softsynth.jmsl.util.SimpleXMLSaver;
import com.softsynth.jmsl.view.PanAmpPanel;
import com.softsynth.jsyn.ImpulseOscillatorBL;
import com.softsynth.jsyn.SynthOutput;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class VowelizingInstrument extends InstrumentAdapter implements AttributeBuildable, SignalProcessingInstrument
{
	Vowelizer vowelizer;
	/**
	 * Indexed by pitch 0 to 127; each value is a vowel stage or -1.
	 */
	int[] pitches;
	
	public VowelizingInstrument() 
	{
		setMusicDevice( JSynMusicDevice.instance());
		setMixerClassName("com.softsynth.jmsl.jsyn.JSynMixer");
		setDimensionNameSpace(DefaultDimensionNameSpace.instance());
		// map MIDI pitches to vowel stages; -1 means no vowel
		pitches = new int[128];
		for (int i = 0; i < 128; i++)
		{
			pitches[i] = -1;
		}
		// Stages rise with pitch: 59, 62, 65, 69, 72, 76, 79 and 83 map to stages 0 through 7.
		pitches[59] = 0;
		pitches[62] = 1;
		pitches[65] = 2; 
		pitches[69] = 3;
		pitches[72] = 4;
		pitches[76] = 5; 
		pitches[79] = 6; 
		pitches[83] = 7; 

	}

	public void buildFromAttributes()
	{
		this.vowelizer = new Vowelizer();
	}
	
	/**
	 * Each call adds another connection into the same input; the argument must be a SynthOutput,
	 * or the cast throws ClassCastException.
	 */
	public void addSignalSource(Object out)
	{ ((SynthOutput) out).connect( vowelizer.input ); }
	
	public void removeAllSignalSources()
	{ System.out.println("removeAllSignalSources() not implemented");}
	
	public Object getOutput()
	{ return vowelizer.output; }

	/**
	 * Every part number returns the same whole output.
	 */
	public Object getOutput( int partNum )
	{ return vowelizer.output;}

	/**
	 * Reports the part count of the vowelizer output.
	 */
	public int getNumOutputs()
	{ return vowelizer.output.getNumParts(); }
	
	public double play( double playTime, double timeStretch, double[] dar )
	{
		double dur = dar[0];
		int pitch = (int)dar[1];
		double amp = dar[2] * 4.0;
		// The range checks come before the table lookup, so a pitch such as 128 or -5 never
		// indexes the array; an unmapped pitch such as 60, or an amplitude of zero, acts as a rest
		// that still takes its duration.
		if ((pitch < 0) || (pitch >= pitches.length) || (pitches[pitch] == -1) || (amp == 0.0))
		{
			return playTime + (dur * timeStretch);
		} else {
			int vowel = pitches[pitch];
			double transitionDur = dar[3];
			int ontime = (int)JMSL.clock.timeToNative( playTime );
			vowelizer.start( ontime );
			// Rate is the reciprocal of the transition time: 0.5 gives 2.0 and 0.25 gives 4.0.
			vowelizer.rate.set( ontime, 1.0 / transitionDur );
			vowelizer.amplitude.set( ontime, amp );
			vowelizer.setStage( ontime, vowel );
			// For example, pitch 69 with duration 1.0 at stretch 1.0 from time 3.0 sets stage 3
			// and returns 4.0.
			return playTime + (dur * timeStretch);
		}
	}
		
	public static void main(String[] args) {

		Frame f = new Frame("VowelizingInstrument");
		f.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				JMSL.closeMusicDevices();
				System.exit( 0 );
			}
		} );
		f.setSize( 300, 200 );
		f.setVisible( true );

		VowelizingInstrument talkbox = new VowelizingInstrument();
		talkbox.getMusicDevice().edit( f );
		talkbox.getMusicDevice().open();
		// Built after the device opens, because the mixer and signal source below use the
		// vowelizer's output and input.
		talkbox.buildFromAttributes();  

		JMSLMixerContainer mixer= new JMSLMixerContainer();
		mixer.addInstrument( talkbox  );
		// Index 0 is the talk box's channel, since it is the only instrument added to this mixer.
		PanAmpPanel pap = new PanAmpPanel( mixer.getPan( 0 ), mixer.getAmp(0), mixer );
		pap.setFaderName(talkbox.getName());
		f.add( pap.getComponent());

		mixer.start();
		

		MusicShape s = new MusicShape(4);

		// dur, pitch, amp, transition time
		s.add( 1.000000, 59.000, 1.000000, 0.5 );
		s.add( 1.000000, 62.000, 1.000000, 0.5 );
		s.add( 1.000000, 65.000, 1.000000, 0.5 );
		s.add( 1.000000, 69.000, 1.000000, 0.25 );
		s.add( 1.000000, 72.000, 1.000000, 0.25 );
		s.add( 1.000000, 76.000, 1.000000, 0.25 );
		// Pitch 79 is absent from the shape, so stage 6 never sounds in this test.
		s.add( 1.000000, 83.000, 1.000000, 0.25 );

		s.setInstrument( talkbox );

		s.setRepeats(4);

		// A 100 Hz impulse train gives the vowelizer a signal to shape.
		ImpulseOscillatorBL osc = new ImpulseOscillatorBL();
		osc.frequency.set(100.0);
		osc.amplitude.set(1.0);
		osc.start();
		talkbox.addSignalSource(osc.output);
		
		JMSL.clock.setAdvance(0.1);
		s.launch(JMSL.now());

		try
		{
			// The inner finally closes the writer even if writing fails; an IOException, such as
			// failing to create the file, is printed rather than thrown.
			PrintWriter pout = new PrintWriter( new FileOutputStream("vowelizer.xml"));
			try
			{
				new SimpleXMLSaver(talkbox, "jmslscoreinstrument").writeXML(pout);
			}
			finally
			{
				pout.close();
			}
			
		} catch (IOException e) {
			System.out.println("ERROR in main: " + e);
		}
	}

}
