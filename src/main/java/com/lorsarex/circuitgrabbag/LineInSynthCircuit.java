/*
 * Circuit whose output carries the live LineIn signal.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.SynthCircuit;

/** LineIn Signal Source
 * 
 */
public class LineInSynthCircuit extends SynthCircuit
{
	LineIn lineIn;
	public LineInSynthCircuit()
	{
		this.add( lineIn = new LineIn() );
		this.addPort( output  = lineIn.output);
	}
}
