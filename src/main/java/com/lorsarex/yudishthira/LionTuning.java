package com.lorsarex.yudishthira;

import com.softsynth.jmsl.util.TuningTable;

/**
 * A tuning table with one octave of its own frequencies, starting on middle C (step 0 of
 * octave 5). The tuning's own frequencies are not in this tree, so this table holds a plain
 * 5-limit just-intonation octave in their place.
 */
public class LionTuning extends TuningTable
{
	static final double MIDDLE_C = 261.6255653;
	static final double[] RATIOS = { 1.0, 16.0/15, 9.0/8, 6.0/5, 5.0/4, 4.0/3, 45.0/32, 3.0/2, 8.0/5, 5.0/3, 9.0/5, 15.0/8 };

	public LionTuning()
	{
		super(octave());
	}

	static double[] octave()
	{
		double[] f = new double[RATIOS.length];
		for (int i = 0; i < f.length; i++)
			f[i] = MIDDLE_C * RATIOS[i];
		return f;
	}

	/**
	 * The frequencies of the table's octave, one per step.
	 */
	public double[] getFrequencies()
	{
		return octave();
	}
}
