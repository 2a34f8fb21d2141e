/*
 * Wraps one sine oscillator as a circuit and exposes its frequency, amplitude and output as named
 * ports; main plays 440 Hz at half amplitude on both channels.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.jsyn.SimpleSynthFrame;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;

public class SineOscCircuit extends SynthCircuit {
    private SineOscillator osc;

    public SynthInput frequency;
    public SynthInput amplitude;

    public SineOscCircuit() throws SynthException {
        add( osc = new SineOscillator() );

        // The public fields refer to the oscillator's own inputs, so setting them drives the
        // oscillator directly.
        addPort(frequency = osc.frequency, "Frequency");
        addPort(amplitude = osc.amplitude, "Amplitude");
        addPort(output = osc.output, "Output");
        // signal type 2 for the frequency port
        frequency.setSignalType(2);
    }

	public static void main( String[] args ) {
		SimpleSynthFrame f = new SimpleSynthFrame();
		f.setVisible(true);

		LineOut out = new LineOut();
		SineOscCircuit sine = new SineOscCircuit();
		
		// The mono output feeds LineOut channels 0 and 1 alike.
		sine.output.connect(0, out.input, 0);
		sine.output.connect(0, out.input, 1);
		
		sine.amplitude.set(0.5);
		sine.frequency.set(440);

		out.start();
		sine.start();

		SynthObject.enableTracking(true);
	}
}
