package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.SynthNote;

/**This SynthNote class routes the LineIn signal to the output. 
 * 
 *
 */
public class LineInSynthNote extends SynthNote
{
	/**
	 * Exposes only the output port, carrying the audio input unchanged.
	 */
	LineIn lineIn;
	public LineInSynthNote()
	{
		this.add( lineIn = new LineIn() );
		this.addPort( output  = lineIn.output);
	}
}
