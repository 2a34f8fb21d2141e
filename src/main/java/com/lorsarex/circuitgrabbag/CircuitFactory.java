/*
 * Maps integer instrument codes to display names and to newly built circuits. tokenToString and
 * getCircuit share the same constants. Random choices of index, ratio or polynomial are made on
 * each getCircuit call, so two requests for one code can give different sounds.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.circuits.RingModBell;

/**
 Assigns numbers to various Synth Circuits and statically allows them to be called to life...
 */
public class CircuitFactory
{
	public static final int SINE_WAVE  = 0;
	public static final int SQUARE_WAVE = 1;
	public static final int FILTERED_SAW_BL = 2;//bandlimited
	public static final int RING_MOD_BELL = 3;
	public static final int CHEBYSHEV_RING = 4;
	public static final int CHOW_BELL = 5;
	public static final int CHOW_BRASS = 6;
	public static final int CHOW_RANDOM = 7;
	public static final int CHEBYSHEV = 8;
	
	public static final int TOTAL_INSTRUMENTS=10;
	

	
	/**
	 * Read on every getCircuit call for the Chebyshev entries, so changing it affects only
	 * circuits built afterwards.
	 */
	public static double LONG_ENV_DURATION = 5;
	
	
	

	public static String tokenToString(int index)
	{
		// An unknown index returns the empty string.
		String s = "";
		switch(index)
		{
		case SINE_WAVE :
			s = "SineWave";
		break;
		
		case SQUARE_WAVE:
			s = "SquareWave";
		break;
		
		case FILTERED_SAW_BL:
			s = "FilteredSawtoothBL";
		break;
		
		case RING_MOD_BELL:
			s = "RingModBell";
		break;
		
		case CHEBYSHEV_RING:
			s = "Ring Modulated Chebyshev WaveShaper";
		break;
	
		case CHOW_BELL:
			s = "Chowning Bell";
		break;
	
		case CHOW_BRASS:
			s = "Chowning Brass";
		break;
	
		case CHOW_RANDOM:
			s = "Chowning Random";
		break;
		
		case CHEBYSHEV:
			s = " Chebyshev WaveShaper";
		break;
	
		}
	
	return s;
	
	}
	

	public static SynthCircuit getCircuit(int index) throws SynthException
	{
		// An index with no matching case leaves circuit null, and null is returned.
		SynthCircuit circuit=null;
		switch(index)
		{
		
			case SINE_WAVE :
				circuit = new SineOscSynthNote();
			break;
		
			case SQUARE_WAVE:
				circuit = null;
			break;
		
			case FILTERED_SAW_BL:
				circuit = null;
			break;
		
			case RING_MOD_BELL:
				circuit = new RingModBell();
			break;
		
			case CHEBYSHEV_RING:
			{
				// Both draws are held as doubles so the division keeps its fraction; draws of 3
				// and 2 give a ratio of 1.5, not 1.
				double numer = JMSLRandom.choose(1,7);
				double denom = JMSLRandom.choose(1,7);
				
				double ratio = numer/denom;
				
				circuit = new LongChebRing(LONG_ENV_DURATION, 
					HarmPolyPool.get( JMSLRandom.choose( HarmPolyPool.size() ) ), 
					ratio);
			}
			break;
		
			case CHOW_BELL:
				// Bell steepness is fixed at 8.0; only the index is drawn.
				circuit = new ChowningBell(8.0, JMSLRandom.choose(2.0,10.0) );
			break;
		
			case CHOW_BRASS:
				circuit = new ChowningBrass( JMSLRandom.choose(2.0, 5.0) );
			break;
		
			case CHOW_RANDOM:
				circuit = new ChowRandom();
			break;
			
			case CHEBYSHEV:
				circuit = new LongChebyshevSynthNote(LONG_ENV_DURATION,
					HarmPolyPool.get( JMSLRandom.choose( HarmPolyPool.size() ) ) );
			break;
			
			default:
			break;
		}
		
		return circuit;
	}
}
