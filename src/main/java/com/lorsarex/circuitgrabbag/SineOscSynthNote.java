/*
 * Wraps a SineOscCircuit as a note. The circuit's ports are forwarded as the note's own. noteOn
 * starts the circuit at a given time and schedules frequency and amplitude for that same time, and
 * noteOff stops it.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthNote;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * SynthNote wrapper around a SineOscCircuit.
 */
public class SineOscSynthNote extends SynthNote {
    private SineOscCircuit circuit;

    /**
     *  @throws SynthException
     */
    public SineOscSynthNote() throws SynthException {
        add( circuit = new SineOscCircuit() );

        addPort(frequency = circuit.frequency, "Frequency");
        addPort(amplitude = circuit.amplitude, "Amplitude");
        addPort(output = circuit.output, "Output");
    }

	/** (non-Javadoc)
	 * @see com.softsynth.jsyn.SynthNote#noteOn(int, double, double)
	 */
	public void noteOn(int time, double frq, double ampl) {
		/*	startup SineOscCircuit at the stated time with
		 *  freq and ampl values as specified
		 */
		 
		circuit.start(time);
		// Passing time schedules these values for the same tick as the start, instead of setting
		// them at once.
		circuit.frequency.set(time,frq);
		circuit.amplitude.set(time,ampl);
	}

	/** (non-Javadoc)
	 * @see com.softsynth.jsyn.SynthNote#noteOff(int)
	 */
	public void noteOff(int time) {
		/* kill specified SineOscCircuit
		 */
		
		circuit.stop(time);
	}

    public static void main( String[] args )
    {
		Frame f = new Frame("SineOscSynthNote,  hear event buffer");
		WindowAdapter myWindowAdapter = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}};
		f.addWindowListener(myWindowAdapter);
		f.setSize(400,100);
		f.setVisible(true);
		
		// The engine starts before any unit below is built.
		Synth.startEngine(0);

		SineOscSynthNote note = new SineOscSynthNote();

		LineOut out = new LineOut();
		note.output.connect(0, out.input, 0);
		note.output.connect(0, out.input, 1);

		out.start();
						
		int when = Synth.getTickCount();
	
		// Ten noteOn calls, one second apart, step the frequency up by 50 Hz each time, from 220
		// to 670; every call sets new values on the same circuit.
		for( int i = 0; i < 10; i++ )
		{
			note.noteOn( when, 220 + (i*50), 0.5 );
			// getTickRate gives ticks per second, so adding it moves when one second ahead.
			when += (int)Synth.getTickRate();
		}
	}
}
