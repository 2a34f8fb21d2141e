/*
 * Nudges a second pitch by a fixed step toward the nearest of a set of registered intervals
 * measured from a first pitch. getPullAmount finds that interval and the sign of the step, and
 * pull applies it.
 */
package com.lorsarex.util;

import java.util.Enumeration;
import java.util.Vector;

public class IntervalMagnet
{
	private Vector pitchIntervals=new Vector();
	private double stepSize=0.25;
	
	/**
	 * If two intervals are equally near, the one added first wins. With none registered there is
	 * no pull.
	 */
	public double getPullAmount(double interval,double direction)
	{
		
		// Starting from the interval itself means an empty list, or an exact match, leaves the
		// pull at zero.
		double minErrorInterval=interval;
		double minError=Double.MAX_VALUE;
		
		Enumeration e=pitchIntervals.elements();
		while(e.hasMoreElements())
		{
			double candidateInterval=((Double)e.nextElement()).doubleValue();
			double err=Math.abs(candidateInterval-interval);
			if(err<minError)
			{
				minError=err;
				minErrorInterval=candidateInterval;
			}
		}

		double pullAmount=0;
		
		if(minErrorInterval>interval)
			pullAmount=getStepSize();
		else if(minErrorInterval<interval)
			pullAmount=-getStepSize();
		
		if(direction<0)
			pullAmount*=-1;
		
		return pullAmount;
	}
	
	public double pull(double pitch1,double pitch2)
	{
		if(pitch1==0||pitch2==0)
			return pitch2;
		
		// With interval 2 registered and step 0.25, pull(60,63) moves 3 toward 2 and gives 62.75.
		// pull(60,57) gives 57.25, with the sign flipped because pitch2 is below pitch1.
		return pitch2+getPullAmount(Math.abs(pitch2-pitch1),pitch2-pitch1);
	}

	public void addInterval(double interval)
	{
		pitchIntervals.addElement(new Double(interval));
	}

	public void removeInterval(double interval)
	{
		// Removes only the first entry that is equal by Double.equals.
		pitchIntervals.removeElement(new Double(interval));
	}

	public double getStepSize()
	{
		return this.stepSize;
	}

	public void setStepSize(double stepSize)
	{
		this.stepSize=stepSize;
	}

	public static void main(String[] args)
	{
		IntervalMagnet mag=new IntervalMagnet();
		mag.addInterval(2);
		System.out.println(mag.pull(60,62));
		System.out.println(mag.pull(60,63));
		System.out.println(mag.pull(60,58));
		System.out.println(mag.pull(60,57));
		System.out.println(mag.pull(60,59));
	}

}
