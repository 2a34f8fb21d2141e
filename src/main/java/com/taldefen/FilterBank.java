/*
 * Runs one input through a bank of band-pass filters in parallel. The constructor makes numFilters
 * filters and fans the shared input distributor out to each one. It exposes each filter's
 * frequency, amplitude, Q and output as ports suffixed by index, such as freq0, amp0, q0 and
 * output0. The public arrays hold those same ports, so callers can reach filter i directly.
 */
package com.taldefen;

import com.softsynth.jsyn.Filter_BandPass;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthDistributor;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthOutput;

public class FilterBank extends SynthCircuit
{
    public SynthDistributor input;
    public SynthInput[] freqs;
    public SynthInput[] amps;
    public SynthInput[] Qs;
    public SynthOutput[] outputs;
    public Filter_BandPass[] filters;
    int numberOfFilters;



    public FilterBank( int numFilters )
    {
	numberOfFilters = numFilters;
	freqs = new SynthInput[numFilters];
	amps = new SynthInput[numFilters];
	Qs = new SynthInput[numFilters];
	outputs = new SynthOutput[numFilters];
	filters = new Filter_BandPass[numFilters];

	// A distributor lets the single circuit port named input feed every filter created below.
	input = new SynthDistributor( this, "input" );

	for( int i=0; i<numFilters; i++ ) {
	    add( filters[i] = new Filter_BandPass() );
	    input.connect( filters[i].input );
	  
	    addPort( freqs[i] = filters[i].frequency, "freq"+i);
	    addPort( amps[i] = filters[i].amplitude, "amp"+i);
	    addPort( Qs[i] = filters[i].Q, "q"+i);
	    addPort( outputs[i] = filters[i].output, "output"+i);
	}
    }


    public int getNumFilters()
    {
	return( numberOfFilters );
    }



}
