/*
 * Holds one vowel's formants as a flat array of frequency/decibel pairs and reads them back by
 * formant index. The static tables give five pairs for each vowel.
 */
package com.taldefen;

/** 
 * This class stores formant settings for different vowels.
 */
public class Formant
{
    // The order is freq, dB, freq, dB...
    public static final double A[] = { 609, 0, 1000, -6, 2450, -12, 2700, -11, 3240, -24 };
    public static final double E[] = { 400, 0, 1700, -9, 2300, -8,  2900, -11, 3400, -19 };
    public static final double I[] = { 238, 0, 1741, -20, 2450, -16, 2900, -20, 4000, -32 };
    public static final double O[] = { 325, 0, 700, -12, 2550, -26, 2850, -22, 3100, -28 };
    public static final double OO[] = { 360, 0, 750, -12, 2400, -29, 2675, -26, 2950, -35 };
    public static final double U[] = { 415, 0, 1400, -12, 2200, -16, 2800, -18, 3300, -27 };
    public static final double ER[] = { 300, 0, 1600, -14, 2150, -12, 2700, -15, 3100, -23 };
    public static final double UH[] = { 400, 0, 1050, -12, 2200, -19, 2650, -20, 3100, -29 };

    int numFormants;
    double[] myValues;

 
    public Formant( double[] formantValues )
    {
	// The array is kept by reference, so later changes to it show up in every getter.
	myValues = formantValues;
	// Integer division: an odd-length array's last value is never read.
	numFormants = myValues.length/2;
    }


    public double getFrequency(int whichFormant)
    {
	return( this.myValues[whichFormant*2] );
    } 



    public double getAmplitude(int whichFormant)
    {
	// Converts the stored decibel level to linear gain as 10^(dB/20): 0 dB gives 1.0, -6 gives
	// about 0.50 and -20 gives 0.1.
	return( Math.pow(10.0, this.myValues[whichFormant*2 + 1]/20) );
    }



    public int getSize()
    {
	return( this.numFormants );
    }

}
