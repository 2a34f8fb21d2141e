/*
 * Builds, once per run, a shared static pool of 50 random Chebyshev polynomials. Each one turns a
 * cosine into a random harmonic spectrum. init must run before size or get, because pool stays
 * null until then.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.HarmonicPolynomial;
import com.softsynth.jmsl.util.Polynomial;

public class HarmPolyPool
{
	static Polynomial [] pool;
	static boolean poolInited = false;

	public static int size()
	{
		return pool.length;
	}
	public static Polynomial get(int n)
	{
		return pool[n];
	}
	public static void init()
	{
		if(!poolInited)
		{
			int numDifferentRings = 50;
			pool = new Polynomial[numDifferentRings];
			JMSL.out.println("HarmPolyPool pre-calculating "+pool.length+" Chebyshev polynomial");
			for (int spectrumNum=0;spectrumNum<pool.length;spectrumNum++)
			{
				// Each spectrum gets a random number of harmonic slots, so polynomial degrees
				// differ.
				int numHarmonics = JMSLRandom.choose(6,20);
				JMSL.out.print(".");
				// Create array of partial amps for Chebyshev spectrum.
			    double harmAmps[] = new double[numHarmonics];
				harmAmps[1] = (double)JMSLRandom.choose(9)+1.0;
				// randomly fill the upper harmonics
				for( int i=2;i<numHarmonics;i++ )
				{
					// Upper harmonics skipped by this test stay at zero, giving gaps in the
					// spectrum.
					if(JMSLRandom.choose(5)!=0)
						harmAmps[i] = (double)JMSLRandom.choose(10)+1.0;
				}
				double sum = 0.0;
				//scale so it sums to 1
				for (int i=0; i<harmAmps.length;i++)
				{
					sum += harmAmps[i];
				}
				// After dividing by the sum, the amplitudes add to 1, which keeps the output peak
				// bounded.
				for (int i=0; i<harmAmps.length;i++)
				{
					harmAmps[i]/= sum;
				}
				//convert harmonics to Cheb polynomial
				Polynomial spectrum = new Polynomial(0);
				for (int i=0;i<harmAmps.length;i++)
				{
					double scaler = harmAmps[i];
					// T0 is halved, as in the usual Chebyshev series form.
					if(i==0) scaler /= 2.0;
					// Since T_i(cos θ) = cos(iθ), a full-scale cosine driven through the sum
					// yields harmonic i at amplitude harmAmps[i].
					spectrum = Polynomial.plus(spectrum, Polynomial.mult(scaler, HarmonicPolynomial.T(i)));
				}
				pool[spectrumNum] = spectrum;
			}
			// The flag is set only after every slot is filled, so later init calls reuse the same
			// pool.
			poolInited = true;
			JMSL.out.println("done");
		}
	}
	public static void main(String[] args)
	{
		init();
		System.out.println(get(3));
	}
}
