package com.lorsarex.instruments;

import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.BusReader;
import com.softsynth.jsyn.BusWriter;
import com.softsynth.jsyn.SineOscillator;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
	<P>	SineClusterInstrument plays a cluster of sine oscillators spaced evenly in frequency. </P>
	<P> 	Each oscillator feeds its own BusWriter, and all writers are mixed into a
		single BusReader, whose output is the instrument's output.
	</P>
	<P>	Vector objects keep track of the oscillators and bus writers that are
		created.
	</P>
	 <P> 	These pieces are built once and are not rebuilt in the play loop. </P>	

 */
public class SineClusterInstrument extends InstrumentAdapter 
{
	
	/**
	 * Both vectors grow in step, one oscillator and one writer per voice, in the order the voices
	 * were built; play relies on that order for each voice's index.
	 */
	private Vector
		oscillators,
		writers; 
	private int numVoices;
	private double
		baseFrequency,
		distanceHz;
	private BusReader busReader;

	public SineClusterInstrument()
	{
		oscillators = new Vector();
		writers = new Vector();
		setMusicDevice( JSynMusicDevice.instance() );
		setMixerClassName( "com.softsynth.jmsl.jsyn.JSynMixer" );
	}
	
	public void buildFromAttributes()
	{
		busReader = new BusReader();
		busReader.start();
		SineOscillator osc;
		BusWriter busWriter;
		// numVoices must be set before this runs. With 0 voices the reader is built but nothing
		// feeds it, and play does nothing.
		for( int i = 0; i < numVoices; i ++ )
		{
			osc = new SineOscillator();
			// Voices start silent and stay silent until their first play.
			osc.amplitude.set( 0 );
			osc.start();
			busWriter = new BusWriter();
			busWriter.start();
			osc.output.connect( busWriter.input );
			busWriter.busOutput.connect( busReader.busInput ); // mix every voice into the shared bus
			oscillators.addElement( osc );	
			writers.addElement( busWriter );
		}

			
	}

	/**
	 * Valid only after buildFromAttributes; busReader is null before that.
	 */
	public Object getOutput()
	{ return busReader.output; }
	
	public Object getOutput( int part )
	{ return getOutput(); }
	
	public int getNumOutputs()
	{ return 1; }
	
	public double getBaseFrequency()
	{ return baseFrequency; }
	
	public double getDistanceHz()
	{ return distanceHz; }
	
	public int getNumVoices()
	{ return numVoices; }
	
	public void setBaseFrequency( double frequency )
	{ baseFrequency = frequency; }
	
	public void setDistanceHz( double hertz )
	{ distanceHz = hertz; }
	
	public void setNumVoices( int voices )
	{ numVoices = voices; }
	
	public double play( double playTime, double timeStretch, double[] dar )
	{
		
		System.out.println( playTime +"<<" );
		
		double 	duration = dar[0];
		double 	frequency = dar[1];
		double 	amplitude = dar[2];
		double 	distanceHertz = dar[3];
		int onTime = (int) JMSL.clock.timeToNative( playTime );
		int i = 0;
		SineOscillator osc;
		for( Enumeration e = oscillators.elements(); e.hasMoreElements(); )
		{
			System.out.println( i +"<<" );

			osc = (SineOscillator) e.nextElement();
			// Voice i sits at frequency + i * spacing. For example, 440 Hz with 0.2 Hz spacing
			// over 17 voices spans 440 to 443.2 Hz.
			osc.frequency.set( onTime, frequency + ( i * distanceHertz ) );
			// The amplitude is split across the voices so the sum peaks at the requested value:
			// 0.5 / 17 is about 0.0294 per voice.
			osc.amplitude.set( onTime,  amplitude / oscillators.size() );
			i ++;
		}


		return playTime + duration * timeStretch;
	}

	// TEST
	public static void main( String[] args )
	{
		Frame myFrame = new Frame( "SineClusterInstrument" );
		myFrame.addWindowListener( new WindowAdapter() {
		public void windowClosing( WindowEvent e ) {
			JMSL.closeMusicDevices();
			System.exit( 0 );
		}
		} );
		JMSL.clock.setAdvance( 0.1 );
		SineClusterInstrument ins = new SineClusterInstrument();
		ins.setNumVoices( 17 );
		MusicDevice md = ins.getMusicDevice();
		md.open();
		ins.buildFromAttributes();
		MusicShape s = new MusicShape(4);
		// Fields are duration 12, base frequency 440, amplitude 0.5 and spacing 0.2 Hz.
		s.add( 12, 440, 0.5, 0.2 );
		s.setInstrument( ins );
		JMSLMixerContainer mixer = new JMSLMixerContainer();
		mixer.start();
		mixer.addInstrument( ins );
		myFrame.add(mixer.getPanAmpControlPanel());
		myFrame.pack();
		myFrame.setVisible( true );
		s.launch( JMSL.now() );
	}
}
