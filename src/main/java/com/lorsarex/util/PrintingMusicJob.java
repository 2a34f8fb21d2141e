/*
 * MusicJob that prints its name and play time on start, stop and repeat; each repeat is delayed.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.MusicJob;

// MusicJob that prints a line when it starts, stops and repeats

public class PrintingMusicJob extends MusicJob
{
	public double start(double playTime)
	{
		System.out.println(getName() + " start(), " + playTime);
		return playTime;
	}
	public double stop(double playTime)
	{
		System.out.println(getName() + " stop(), "  + playTime);
		return playTime;
	}
	public double repeat(double playTime)
	{
	  	// Half a time unit scaled by time stretch, so a stretch of 2 gives a 1.0 delay.
	  	double delay = 0.5 * getTimeStretch();
	  	System.out.println(getName() + " repeat(), " + playTime + ", " + 
	  		               getRepeatCount() + ", delay=" +
           delay + ", timestretch=" + getTimeStretch());
		return playTime + delay;
	}

}
