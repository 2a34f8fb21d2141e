package com.lorsarex.circuitgrabbag;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.EventDistributions;
import com.softsynth.jmsl.util.Oof;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A collection of static methods which generate data in a format easily translatable to SynthEnvelope format.
 */
public class EnvelopeDataGenerator
{
	
	/* 
	 * random number generator with a fractal curve
	 */
	static Oof oof = new Oof( 8 );
	/**
	 * Runs once when the class loads, so every call shares one randomized generator.
	 */
	static
	{
		oof.randomize();
	}

	/**
	 * Create a random time-value pair data set in SynthEnvelope format using an exponential distribution
	 * for the time information and a pink curve for random values.
	 * The random source can be randomized by the user of this method using com.softsynth.jmsl.JMSLRandom.randomize().
	 * 
	 * @param envDur the duration of the envelope
	 * @param density the number of time/value pairs
	 * @param low the lowest value
	 * @param high the highest value
	 * @param zerolast whether the last data value will be zero (most likely for fading out an envelope)
	 * @param normalize whether the data values should be rescaled to the high and low parameters described above
	 * @return an array of data in SynthEnvelope format
	 */
	public static double[] exponentialDistFractalValues( double envDur, double density, double low, double high, boolean zerolast, boolean normalize )
	{
		// Density is truncated: 4.7 gives 4 pairs, or 8 doubles. A density below 1 yields an empty
		// array.
		double[] data = new double[ 2 * (int) density ];
		double range = high - low;
		// Min starts at high and max at low, so the first kept value replaces both.
		double totalDur = 0., minValue = high, maxValue = low;
		for( int i = 0; i < (int) density; i++ )
		{
			double dur = EventDistributions.genEntryDelayLog( density );
			double value = (oof.next() / 255.0 ) * range + low;
			data[ i * 2 ] = dur;
			data[ i * 2 + 1 ] = value;
			totalDur += dur;
			
			// With zerolast the last value is forced to 0 below, so it is kept out of the min/max
			// range.
			if( !zerolast || i != (int) density - 1 )
			{
				minValue = value < minValue ? value : minValue;
				maxValue = value > maxValue ? value : maxValue;
			}
		}
		
		if( zerolast ) data[ data.length - 1 ] = 0.;
		// Rescales the durations to sum to envDur. For example, if envDur is 10 and the raw sum is
		// 2.5, the ratio is 4.
		double ratio = envDur / totalDur;
		
		for( int i = 0; i < (int) density; i++ )
		{
			data[ i * 2 ] *= ratio;
		}
		
		if( normalize )
		{
			// If every kept value is equal, preRange is 0 and the rescaled values come out as NaN.
			double preRange = maxValue - minValue;
			for( int i = 0; i < (int) density; i++ )
			{
				if( !zerolast || i != (int) density - 1 ) // if zerolast, we don't need to scale the last piece
					data[ i * 2 + 1 ] = ((data[ i * 2 + 1 ] - minValue) / preRange) * range + low;
			}
		}
		
		return data;
	}
	
	/**
	 * Default overload: no forced zero at the end and no rescaling.
	 */
	public static double[] exponentialDistFractalValues( double envDur, double density, double low, double high )
	{
		return exponentialDistFractalValues( envDur, density, low, high, false, false );
	}
	
	public static void main( String[] args )
	{
		JMSLRandom.randomize();
		
		double[] data = EnvelopeDataGenerator.exponentialDistFractalValues( 10., 4., 0., 1., false, true );
		JMSL.printDoubleArray( data );
		
		Frame f = new Frame("Close to exit");
		f.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e){	System.exit(0); }
		});

		f.setSize(300,100);
		f.setVisible(true);
	}
}
