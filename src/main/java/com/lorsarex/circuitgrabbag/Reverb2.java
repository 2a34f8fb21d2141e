/*
 * Wraps a Reverb1 circuit as a note whose wet output is gated by an envelope. Audio sent to input
 * goes through a BusWriter onto the bus that the reverb reads, and the reverb output is multiplied
 * by the envelope player's output. Stage 0 starts the note and raises the envelope, and stage 1
 * lowers it again; the envelope's speed and level are exposed as the envRate and amplitude ports.
 * The test main drives it either with plain JSyn units or, as the flag is set, with JMSL
 * instruments, a mixer and two repeating music shapes.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.ParallelCollection;
import com.softsynth.jmsl.Playable;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jmsl.jsyn.SynthNoteAllPortsInstrument;
import com.softsynth.jmsl.jsyn.SynthNoteAllPortsInstrumentSP;
import com.softsynth.jmsl.view.MusicShapeEditor;
import com.softsynth.jsyn.BusWriter;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.ExponentialLag;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.circuits.FilteredSawtoothBL;
import com.softsynth.jsyn.circuits.Reverb1;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Reverb2 extends SynthNote
{
	
	// reverb1
	private Reverb1 reverb1;
	/**
	 * Links input to reverb1's bus input, so the reverb is fed through a bus instead of a direct
	 * unit connection.
	 */
	private BusWriter busWriter;
	
	public SynthInput input;
	public SynthInput dryGain;
	
	public SynthInput rate;
	SynthEnvelope env;
	EnvelopePlayer envPlayer;
	MultiplyUnit mult;
	
	public Reverb2()
	{
		add(reverb1 = new Reverb1());
		add(envPlayer = new EnvelopePlayer());
		add(busWriter = new BusWriter());
		add(mult = new MultiplyUnit());

		reverb1.busInput.connect(0, busWriter.busOutput, 0);
		envPlayer.output.connect(mult.inputA);
		// The reverb output is scaled by the envelope, so the note's level follows the stages
		// queued in setStage.
		reverb1.output.connect(mult.inputB);
		
		addPort(input = busWriter.input, "input");
		addPort(dryGain = reverb1.dryGain);
		addPort(rate = envPlayer.rate, "envRate");
		addPort(output = mult.output, "output");
		addPort(amplitude = envPlayer.amplitude, "amplitude");

		// Envelope rate ranges from 0.1 to 2.0 and starts at 1.0; dry gain ranges from 0 to 1 and
		// starts at 0.15.
		rate.setup( 0.1, 1.0, 2.0);
		dryGain.setup( 0.0, 0.15, 1.0);
		
		// Frame 0 rises to 1.0 in 0.1 s and holds there; frame 1 falls to 0 in 0.1 s.
		double [] envData = { 0.1, 1.0, 0.1, 0};
		env = new SynthEnvelope(envData);
	}
	
	public void setStage(int when, int stage)
	{
		switch(stage)
		{
			case 0:
				start(when);
				// Start comes before the queue so the envelope begins at the same tick as the
				// circuit.
				envPlayer.envelopePort.queue(when, env, 0, 1);
				break;
			case 1:
				// Queues only the fall. At envRate 1.0 it takes 0.1 s, and at 0.5 it takes 0.2 s.
				envPlayer.envelopePort.queue(when, env, 1, 1, 16);
				break;
		}
	}
	
	public static void main(String [] args)
	{
		// False selects the JMSL branch below; true runs the plain JSyn test.
		boolean TEST_JSYN = false;
		
		if(TEST_JSYN)
		{
			// Test with JSyn only
			System.out.println("Test Reverb2 with JSyn only");
			
			Synth.startEngine(0);
			SynthObject.enableTracking( true );
			
			LineOut out = new LineOut();
			out.start();
			
			SineOscillator osc = new SineOscillator();
			osc.amplitude.set(0.5);
			osc.start();
			
			MultiplyUnit mult = new MultiplyUnit();
			mult.start();
			mult.inputA.set(0.5);
			osc.output.connect(mult.inputB);
			// The dry sine goes to output channel 0 at half level, and the reverb goes to channel
			// 1 below, so the two can be heard side by side.
			mult.output.connect( 0, out.input, 0 );
			
			ExponentialLag lag = new ExponentialLag();
			lag.input.set(100);
			lag.halfLife.set(0.2);
			lag.output.connect(osc.frequency);
			// The second set replaces 100, so the lag glides toward 1000 Hz as soon as it starts.
			lag.input.set(1000.0);
			lag.start();
			
			Reverb2 reverb2 = new Reverb2();
			reverb2.output.connect( 0, out.input, 1 );
			reverb2.setStage(Synth.getTickCount(), 0);
			
			osc.output.connect(reverb2.input);
			
			Frame f = new Frame();
			f.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					Synth.stopEngine();
					System.exit(0);
				}
			});
			
			f.setSize(320, 200);
			f.setVisible(true);
			
			while(true)
			{
				try
				{
					// Every 0.5 to 3.5 s a new target up to 2000 Hz is picked, and the lag glides
					// to it with a 0.2 s half-life. The loop never ends; only the window's close
					// handler exits.
					Thread.sleep( (long)(Math.random() * 3000 + 500) );
				}
				catch (InterruptedException e)
				{ }
				double freq = Math.random() * 2000.0;
				lag.input.set(freq);
				System.out.println(
					"Sweeping to " + freq + " Hz");
			}
		}
		else
		{
			// Test with JMSL and JSyn
			System.out.println("Test Reverb2 with JMSL");
			
			Frame f = new Frame("Test Reverb2 with JMSL");
			f.setLayout(new BorderLayout());
			f.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					JMSL.closeMusicDevices();
					System.exit(0);
				}
			});
			f.setSize(300, 200);
			f.setVisible(true);
			
			JSynMusicDevice.instance().edit(f);
			JSynMusicDevice.instance().open();
			
			JMSL.clock.setAdvance(0.5);
			
			JMSLRandom.randomize();
			
			// Create instruments
			SynthNoteAllPortsInstrumentSP reverbIns = 
				new SynthNoteAllPortsInstrumentSP( 8, Reverb2.class.getName() );
	
			// Both instruments get 8 voices of their note class, which is named by its class name.
			SynthNoteAllPortsInstrument melodicIns = 
				new SynthNoteAllPortsInstrument( 8, FilteredSawtoothBL.class.getName() );
	
			// Adds the melodic instrument's output as a signal source of the reverb instrument, so
			// the Reverb2 voices process the melody.
			reverbIns.addSignalSource(melodicIns.getOutput());
	
			// Add instruments to mixer, run mixer
			JMSLMixerContainer mixer = new JMSLMixerContainer();
			mixer.start();
			mixer.addInstrument(melodicIns);
			mixer.addInstrument(reverbIns);
			mixer.panAmpChange(0, 0, 0.35);
			mixer.panAmpChange(1, 1, 0.75);
			f.add("North", mixer.getPanAmpControlPanel());
			
			// Create melodic shape
			final MusicShape melodicShape = new MusicShape(melodicIns.getDimensionNameSpace());
			melodicShape.setName("melody");
			melodicShape.setInstrument(melodicIns);
			melodicShape.prefab();
			melodicShape.setRepeats(1000);
	
			// Create reverb shape
			final MusicShape reverbMusicShape = new MusicShape(reverbIns.getDimensionNameSpace());
			reverbMusicShape.setName("reverb");
			reverbMusicShape.setInstrument(reverbIns);
			reverbMusicShape.setRepeats(1000);
	
			// Generate default data point, edit some of the values,
			// and add it to the shape a number of times.
			double[] defaultData = MusicShape.getDefaultArray(reverbMusicShape);
			// Edits dimensions 0, 2 and 3 of the default element, and the same values are added
			// five times, so every reverb element has the same settings.
			defaultData[0] = 8.0;
			defaultData[2] = 0.8;
			defaultData[3] = 7.0;
			for(int i = 0; i < 5; i++)
			{
				reverbMusicShape.add(defaultData);
			}
	
			// View the contours of the reverb and melodic shapes
			final MusicShapeEditor se = new MusicShapeEditor();
			se.addMusicShape(reverbMusicShape);
			se.addMusicShape(melodicShape);
			f.add("South", se.getComponent());
			f.pack();
			
			melodicShape.addRepeatPlayable(
				new Playable()
				{
					public double play( double time, Composable parent )
						throws InterruptedException
					{
						MusicShape m = (MusicShape) parent;
						// After each repeat, dimensions 0 and 1 are scrambled over the whole shape
						// and the editor is redrawn. Returning time unchanged adds no delay before
						// the next repeat.
						m.scramble(0, m.size()-1, 0);
						m.scramble(0, m.size()-1, 1);
						se.refresh();
						return time;
					}
				});
	
			ParallelCollection col = new ParallelCollection(melodicShape, reverbMusicShape);
			// Both shapes start together three seconds from now, and each repeats up to 1000
			// times.
			col.launch( JMSL.now() + 3.0 );
		}
	}
}
