package dorvenia;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.view11x.SoundTester;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A Frequency Modulation Synthesis Circuit. 
 * Uses two oscillators and an adder. The output = carrier_oscillator( Carrier_Freq + mod_oscillator( Mod_Freq ) * Mod_Amp )
 **/
public class FMCircuit extends SynthCircuit
{
	SineOscillator modOsc, carOsc;
	AddUnit adder;

	public SynthInput modfrequency, modamplitude, carfrequency, caramplitude;
	public SynthOutput output;

	public FMCircuit()
	{
		this( Synth.getSharedContext() );
	}

	public FMCircuit( SynthContext synthContext )
	{
		// allocate synthesis modules
		add( modOsc = new SineOscillator( synthContext ) );
		add( carOsc = new SineOscillator( synthContext ) );
		add( adder = new AddUnit( synthContext ) );

		// connect units together
		modOsc.output.connect( adder.inputB );
		// The adder's sum drives the carrier frequency, so the carrier runs at Carrier Frequency
		// plus the modulator's output. For example, 220 Hz with a modulator amplitude of 100
		// sweeps between 120 and 320 Hz at the modulator's rate.
		adder.output.connect( carOsc.frequency );

		// expose the circuit's ports
		addPort( modfrequency = modOsc.frequency, "Mod Frequency" );
		addPort( modamplitude = modOsc.amplitude, "Mod Amplitude" );
		// The Carrier Frequency port is the adder's inputA rather than the carrier's own frequency
		// input, so the modulator's signal is always added on top of it.
		addPort( carfrequency = adder.inputA, "Carrier Frequency" );
		addPort( caramplitude = carOsc.amplitude, "Carrier Amplitude" );
		addPort( output = carOsc.output, "Output" );

		// set up port ranges and defaults
		modfrequency.setup( 0.0, 220.0, 1000.0 );
		// A modulator amplitude of 0 by default means the circuit starts as a plain 220 Hz sine.
		// The 1000 maximum is a frequency swing in Hz, not a gain.
		modamplitude.setup( 0.0, 0.0, 1000.0 );
		carfrequency.setup( 0.0, 220.0, 4186.0 );
		caramplitude.setup( 0.0, 0.5, 1.0 );
	}

	public static void main( String[] args )
	{
		Synth.startEngine( 0 );

		// For debugging
		SynthObject.enableTracking( true );

		LineOut lineOut = new LineOut();
		FMCircuit sound = new FMCircuit();
		// The same mono output is sent to both the left and right channels of the line out.
		sound.output.connect( 0, lineOut.input, 0 );
		sound.output.connect( 0, lineOut.input, 1 );

		lineOut.start();
		sound.start();

		// create a SoundTester panel for the FM circuit
		SoundTester soundTesterPanel = new SoundTester( sound );

		// Make a Frame with a SoundTester panel so we can test the sound.
		Frame f = new Frame( "Test sound" );
		f.addWindowListener( new WindowAdapter()
		{

			public void windowClosing( WindowEvent e )
			{
				// The engine is stopped before exiting so the audio device is released.
				Synth.stopEngine();
				System.exit( 0 );
			}
		} );
		f.add( soundTesterPanel );
		f.pack();
		f.setVisible( true );
	}
}
