/*
 * Filters an input through five band-pass formant filters whose centre frequencies and gains are
 * moved by envelopes between vowel settings. The constructor loads the eight vowel tables and
 * builds a FilterBank. It gives each filter a frequency and an amplitude envelope player, all
 * clocked by one rate distributor. It then sums the filter outputs over a bus into a multiplier
 * scaled by the amplitude port. buildEnvelopes turns duration/vowel pairs into per-filter
 * envelopes, and setStage moves every filter to one frame of them.
 */
package com.taldefen;

import com.softsynth.jsyn.BusReader;
import com.softsynth.jsyn.BusWriter;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.ImpulseOscillatorBL;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthDistributor;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.view11x.SoundTester;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Vowelizer extends SynthCircuit
{
    /**
     * Matches the five frequency/dB pairs in each Formant table, since filter i reads formant i.
     */
    public static final int NUM_FILTERS = 5;
    /**
     * Counts vowel tables, A through UH, not formants within a vowel.
     */
    public static final int NUM_FORMANTS = 8;

    public static final int A=0;
    public static final int E=1;
    public static final int I=2;
    public static final int O=3;
    public static final int OO=4;
    public static final int U=5;
    public static final int ER=6;
    public static final int UH=7;

    Formant[] formants;
 
    FilterBank formantFilters;
    EnvelopePlayer[] freqEnvelopes;
    EnvelopePlayer[] ampEnvelopes;
    SynthEnvelope[] freqSynthEnv;
    SynthEnvelope[] ampSynthEnv;
    BusWriter[] filterOuts;
    BusReader filterAdder;
    MultiplyUnit multiplier;

    public SynthInput input;
    public SynthDistributor rate;
    public SynthInput amplitude;



    public Vowelizer()
    {
	// Each vowel's formants sit at the index its constant names, A=0 through UH=7.
	this.formants = new Formant[NUM_FORMANTS];
	this.formants[A] = new Formant( Formant.A );
	this.formants[E] = new Formant( Formant.E );
	this.formants[I] = new Formant( Formant.I );
	this.formants[O] = new Formant( Formant.O );
	this.formants[OO] = new Formant( Formant.OO );
	this.formants[U] = new Formant( Formant.U );
	this.formants[ER] = new Formant( Formant.ER );
	this.formants[UH] = new Formant( Formant.UH );
	

	add(formantFilters = new FilterBank(NUM_FILTERS));
	// One distributor feeds all ten envelope players' rate inputs, so a single setting speeds up
	// or slows down every formant glide together.
	rate = new SynthDistributor("rate");
	freqEnvelopes = new EnvelopePlayer[NUM_FILTERS];
	freqSynthEnv = new SynthEnvelope[NUM_FILTERS];
	ampSynthEnv = new SynthEnvelope[NUM_FILTERS];
	ampEnvelopes = new EnvelopePlayer[NUM_FILTERS];
	filterOuts = new BusWriter[NUM_FILTERS];

	add(filterAdder = new BusReader());

	this.setUpFilters();

	add(multiplier = new MultiplyUnit());
	filterAdder.output.connect(multiplier.inputA);

	addPort(amplitude = multiplier.inputB, "amplitude");

	addPort(input = formantFilters.input, "input");
	addPort(output = multiplier.output, "output");

	amplitude.setup(0.0, 0.5, 10.0);
	rate.set(1.0);

	// build some quick default envelopes
	double[] defaultData =
	    {
		1.0,0,
		1.0,1,
		1.0,2,
		1.0,3,
		1.0,4,
		1.0,5,
		1.0,6,
		1.0,7
	    };
	// Eight frames of duration 1.0 whose second values are vowel indices 0 to 7, so frame k holds
	// vowel k and setStage(time, 2) glides to I.
	this.buildEnvelopes(defaultData);

    }



    private void setUpFilters()
    {

	for(int i=0; i<NUM_FILTERS; i++)
	{
	    add(filterOuts[i] = new BusWriter());
	    formantFilters.outputs[i].connect(filterOuts[i].input);

	    add(freqEnvelopes[i] = new EnvelopePlayer());
	    rate.connect(freqEnvelopes[i].rate);
	    freqEnvelopes[i].output.connect(formantFilters.freqs[i]);

	    add(ampEnvelopes[i] = new EnvelopePlayer());
	    rate.connect(ampEnvelopes[i].rate);
	    ampEnvelopes[i].output.connect(formantFilters.amps[i]);

	    // same fixed Q for every formant filter
	    formantFilters.Qs[i].set(10.0);

	    // All five bus writers feed the one BusReader, which yields the sum of the filter outputs.
	    filterOuts[i].busOutput.connect(filterAdder.busInput);
	}
 
    }



    /**
     * Starts at 0 so the first buildEnvelopes call allocates new envelopes.
     */
    int lastDataLength = 0;
    public void buildEnvelopes(double[] data)
    {
	double[] freqEnvData = new double[data.length];
	double[] ampEnvData = new double[data.length];

	int indexOfFormant;
	double dur;

	// fill freqEnvelope and ampEnvelope
	for(int i=0; i<NUM_FILTERS; i++)
	    {
		// Each pair is a duration and a vowel index; for pair (1.0, 3) and filter 1, the frequency
		// frame gets 700 and the amplitude frame gets 10^(-12/20), about 0.25. A vowel index
		// outside 0 to 7 throws an ArrayIndexOutOfBoundsException.
		for(int j=0; j<data.length/2; j++)
		    {
			dur = data[j*2];
			indexOfFormant = (int)data[j*2+1];

			freqEnvData[j*2] = dur;
			ampEnvData[j*2] = dur;

			freqEnvData[j*2+1] = this.formants[indexOfFormant].getFrequency(i);
			ampEnvData[j*2+1] = this.formants[indexOfFormant].getAmplitude(i);
		    }
		
		// Existing envelopes are rewritten only when the data is the same length as last time,
		// because write keeps the envelope's frame count.
		if(data.length != lastDataLength)
		    {
			// if the envelope is a different size, create it
			freqSynthEnv[i] = new SynthEnvelope(freqEnvData);
			ampSynthEnv[i] = new SynthEnvelope(ampEnvData);
		    }
		else
		    {
			// else just set the values of the old envelope
			freqSynthEnv[i].write(freqEnvData);
			ampSynthEnv[i].write(ampEnvData);
		    }

	    }

	// Updated after every filter is done, so the check above compares all five against the same
	// earlier length.
	this.lastDataLength = data.length;

    }



    /**
     * Stage is a frame index: queuing one frame from it makes each filter glide to that frame's
     * vowel over the frame's duration.
     */
    public void setStage(int time, int stage)
    {
	for(int i=0; i<NUM_FILTERS; i++)
	    {
		// Clearing first drops frames still pending from an earlier stage, so the new target is
		// reached directly.
		freqEnvelopes[i].envelopePort.clear(time);
		ampEnvelopes[i].envelopePort.clear(time);

		freqEnvelopes[i].envelopePort.queue(time, freqSynthEnv[i], stage, 1);
		ampEnvelopes[i].envelopePort.queue(time, ampSynthEnv[i], stage, 1);
	    }
    }
    



    public static void main( String[] args )
    {  
	Synth.startEngine( 0 );
	Synth.getSharedContext().enableTracking(true);
	LineOut lineOut = new LineOut();

	Vowelizer fof = new Vowelizer();

	ImpulseOscillatorBL osc = new ImpulseOscillatorBL();
	osc.output.connect( fof.input );
	osc.frequency.set( 100.0 );
	osc.amplitude.set( 1.0 );

	osc.output.connect(0, fof.input, 0);
	fof.output.connect(0, lineOut.input, 0);
	// The left channel carries the vowel-filtered sound and the right carries the dry impulse
	// train for comparison.
	osc.output.connect(0, lineOut.input, 1);

	// Within the 0 to 10 range that was set up for amplitude.
	fof.amplitude.set( 5.0 );

	osc.start();
	fof.start();
	lineOut.start();

	Frame f = new Frame();
	f.add("North", new SoundTester(fof));
	f.pack();
	f.setVisible(true);
	f.addWindowListener(
			    new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				    Synth.stopEngine();
				    System.exit(0);
				};
			    });
    }

}
