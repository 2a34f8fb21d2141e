/*
 * Computes output = frequency * (heel + (toe - heel) * laggedPedal). Pedal position 0 gives
 * frequency * heel, and 1 gives frequency * toe. With toe 2 and heel 1, pedal 0.5 turns 440 Hz
 * into 660 Hz. Pedal changes pass through a LinearLag, so the scaling factor ramps over
 * pedalDuration instead of jumping. setStage(0) restarts the note.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.LinearLag;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.SubtractUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthDistributor;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthVariable;

public class WhammyFreqCircuit extends SynthNote {
	public SynthInput toeFactor;
	/**
	 * One distributor drives both sub.inputB and add.inputA, so a single heel value sets the
	 * subtrahend and the base of the sum.
	 */
	public SynthDistributor heelFactor = new SynthDistributor(this, "heelFactor");
	SubtractUnit sub;
	MultiplyUnit mult;
	AddUnit add;
	MultiplyUnit mult2;
	public SynthVariable pedalPosition;
	LinearLag linLag;
	public SynthVariable pedalDuration;

	public WhammyFreqCircuit() {
		this(Synth.getSharedContext());
	}

	public WhammyFreqCircuit(SynthContext context) {
		super(context);

		add(sub = new SubtractUnit(context));
		add(mult = new MultiplyUnit(context));
		add(add = new AddUnit(context));
		add(mult2 = new MultiplyUnit(context));
		add(linLag = new LinearLag(context));

		//port for changing the toe factor
		addPort(toeFactor = sub.inputA, "toeFactor");
		// Range 0 to 4 with default 2, following JSyn's setup(min, default, max) order.
		toeFactor.setup(0.00000000000000, 2.0, 4.00000000000000);

		//heel factor
		heelFactor.connect(sub.inputB);
		heelFactor.connect(add.inputA);
		heelFactor.setup(0.00000000000000, 1.0, 4.00000000000000);

		addPort(frequency = mult2.inputB, "frequency");
		frequency.setup(0.000000000000, 422.3241832567571, 4000.000000000);

		addPort(output = mult2.output, "output");

		// Chain: (toe - heel) is scaled by the lagged pedal, heel is added back, and the result
		// multiplies the frequency.
		sub.output.connect(mult.inputA);
		mult.output.connect(add.inputB);
		add.output.connect(mult2.inputA);

		addPort(pedalPosition = linLag.input, "pedalPosition");
		pedalPosition.setup(0.000000000000, 0.22919735953322060, 1.000000000000);
		// The lagged pedal, not the raw pedalPosition, scales the toe-heel difference, so the
		// glide follows the lag.
		linLag.output.connect(mult.inputB);

		addPort(pedalDuration = linLag.time, "pedalDuration");
		pedalDuration.setup(0.000000000000, 10.0, 100.000000000);

	}


	/**
	 * Only stage 0 is handled: stop and start at the same time restart the circuit. Any other
	 * stage value does nothing.
	 */
	public void setStage(int time, int stage) {
		switch (stage) {
			case 0 :
				stop(time);
				start(time);
				break;
		}
	}
}
