package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.SynthCircuit;

/**
 * Listener that can register to listen to circuits requesting a call to <code>allocated()</code>
 * when the circuit is allocated. 
 **/
public interface AllocatedSynthCircuitListener {
	
	/**
	 * Synth circuit allocated
	 * @param circuit
	 */
	void synthCircuitAllocated(SynthCircuit circuit);
}
