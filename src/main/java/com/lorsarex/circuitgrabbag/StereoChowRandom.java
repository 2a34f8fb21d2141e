/*
 * Feeds the inherited fmCircuit into a PanUnit and exposes its two-channel output and a pan port,
 * then builds the envelopes last in construction. The main method plays 20 notes seven seconds
 * apart. It alternates hard left and hard right, and it alternately raises the pitch by 1.4 and
 * lowers it by 0.8.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;

public class StereoChowRandom extends ChowRandom {
	public SynthInput pan;
	PanUnit panUnit;

	public StereoChowRandom() throws SynthException {
		super();
		add(panUnit = new PanUnit());
		fmCircuit.output.connect(panUnit.input);
		addPort(output = panUnit.output, "output");
		addPort(pan = panUnit.pan, "Pan (-1..1)");
		buildEnvelopes();
	}

	/**
	 * Only delegates to ChowRandom.noteOn; panning is set separately through the pan port.
	 */
	public void noteOn(int time, double frq, double ampl) {
		super.noteOn(time, frq, ampl);
	}

	public static void main(String[] args) {
		try {
			JMSLRandom.randomize();
			SynthFrame f = new SynthFrame(); //just a convenience class for playing audio
			f.setVisible(true);
			StereoChowRandom randomFM = new StereoChowRandom();
			LineOut out = new LineOut();
			randomFM.output.connect(0, out.input, 0);
			randomFM.output.connect(1, out.input, 1);
			out.start();
			int when = Synth.getTickCount();
			int pitch = 200;
			for (int i = 0; i < 20; i++) {
				when += Synth.getTickRate() * 7;
				randomFM.noteOn(when, pitch, 0.7);
				if (i % 2 == 0) {
					// pitch is an int, so each product is truncated: 200 becomes 280, then 224,
					// then 313 (224 * 1.4 = 313.6).
					pitch *= 1.4;
					randomFM.pan.set(when, -1.0);
				} else {
					pitch *= .8;
					randomFM.pan.set(when, 1.0);
				}
			}
		} catch (SynthException e) {
			System.out.println("trouble:" + e);
		}

	}
}
