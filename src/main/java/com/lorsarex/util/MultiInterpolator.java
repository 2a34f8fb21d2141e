package com.lorsarex.util;

import com.softsynth.jmsl.util.Interpolator;
import com.softsynth.jmsl.util.LinearInterpolator;

import java.util.Vector;

/**
<p>This Interpolator allows you to store a bunch of other
interpolators and pick one to use based on an 
<code>x</code> range.</p>

<p>This capability is useful for making complex shapes by stringing
together other shapes.</p>
*/

public class MultiInterpolator implements Interpolator 
{

	/**
	 * Parallel to ranges: entry i of each belongs together, and addInterpolator is the only place
	 * that adds to either.
	 */
	Vector interpolators = new Vector();
	Vector ranges = new Vector();
	
	// constructor
	public MultiInterpolator() {}
	
	public void addInterpolator(Interpolator interp, double startX, double endX)
	{
		interpolators.addElement(interp);
		ranges.addElement(new Range(startX, endX));
	}

	public void setInterp(double x1, double y1, double x2, double y2)
	{
	}
	
	/**
	 * Ranges are half-open, startX inclusive and endX exclusive, and the first match in insertion
	 * order wins. Below the first added range the first interpolator extrapolates. Beyond the last
	 * added range the last interpolator extrapolates. An empty list, or an x falling in a gap
	 * between ranges, returns 0.0.
	 */
	public double interp(double x) 
	{ 
	   double y = 0.0;
	   Interpolator interpolator = null;
	   Range range = null;
	   
	   for (int i = 0; i < interpolators.size(); i++)
	   {
	       range = (Range)ranges.elementAt(i);
		   // special case where x is lower than start x of leftmost Interpolator
		   if ( (i == 0) && (x < range.startX) )
		   {
	    	interpolator = (Interpolator)interpolators.elementAt(i);
	    	y = interpolator.interp(x);
	    	break;
	    	   
	       }
	       
	       if ( (x >= range.startX) && (x < range.endX) )
	       {
	       
	    	interpolator = (Interpolator)interpolators.elementAt(i);
	    	y = interpolator.interp(x);
	    	break;	 	
	       }   

	       // special case where x is higher than end x of rightmost Interpolator
	       if ( (i == interpolators.size() - 1) && (x >= range.endX) )
	       {
	    	   interpolator = (Interpolator)interpolators.elementAt(i);
	    	   y = interpolator.interp(x);
	    	   break;
	       }
	       
	       }
	   return y;
	}
	
	public static void main(String[] args)
	{
		LinearInterpolator interp1 = new LinearInterpolator(0, 0, 1, 1);
		LinearInterpolator interp2 = new LinearInterpolator(1, 1, 2, 0);

		MultiInterpolator multi = new MultiInterpolator();   
		multi.addInterpolator(interp1, 0, 1);
		multi.addInterpolator(interp2, 1, 2);
		for (int i = 0; i < 10; i++)
		{
			// x runs from -1.0 to 2.6 in steps of 0.4, reaching both extrapolation cases.
			double x = i * 0.4 - 1.0;
			System.out.println(x + ", " + multi.interp(x));
		}
	
	}
}
