package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.BusReader;
import com.softsynth.jsyn.BusWriter;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.util.VoiceAllocator;

import java.util.Vector;

/**
 * Sums voice outputs through two buses, one reader per stereo channel.
 */
public abstract class StereoBussedVoiceAllocator extends VoiceAllocator {
	
	BusReader
		busReader0,
		busReader1;
		
	Vector writers = new Vector();

    public StereoBussedVoiceAllocator(int maxVoices) throws SynthException {
    	super( maxVoices );
		busReader0 = new BusReader();
		busReader1 = new BusReader();
		// The readers start once at construction, so each added voice only needs its own writers
		// started.
		busReader0.setPriority(0);
		busReader0.start();
		busReader1.setPriority(0);
		busReader1.start();
    }
    
    /** add a circuit to the output mix of this Allocator
     *  using 2 BusWriters as we plan on doing stereo.  In non-stereo case, 2 writers may not
     *  be such a hot idea (do we get L + R off just one in that case?... need to pick
     *  one leg to put on reader0.
     */
    public SynthCircuit addVoiceToMix( SynthCircuit circuit )	throws SynthException {
    	BusWriter
    		busWriter0 = new BusWriter(),
    		busWriter1 = new BusWriter();
    	
    	// The writers are kept in the list so they stay referenced after this method returns.
    	writers.addElement(busWriter0);
    	writers.addElement(busWriter1);
    	// Output part 0 feeds the left bus and part 1 the right, so circuit must have a two-part
    	// output.
    	circuit.output.connect( 0, busWriter0.input, 0 );
    	circuit.output.connect( 1, busWriter1.input, 0 );
    	busWriter0.busOutput.connect( busReader0.busInput );
    	busWriter1.busOutput.connect( busReader1.busInput );
    	busWriter0.start();
    	busWriter1.start();
    	
    	return circuit;
    }
	
	/** returns the bus output for the given channel (0 = left, 1 = right), or null */
	public SynthOutput getOutput( int part) {
		if( part == 0 ) return busReader0.output;
		if( part == 1) return busReader1.output;
		
		// Any part other than 0 or 1 gives null.
		return null;
	}
}
