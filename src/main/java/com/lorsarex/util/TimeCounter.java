/*
 * JMSL job that, once launched, reports the time since its start on every repeat. The time is
 * formatted by StopWatch and written to a Label if one is set, or to standard output otherwise.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicJob;

import java.awt.Label;

public class TimeCounter extends MusicJob
{
	double elapsedTimeStart;
	Label outputLabel;

	public TimeCounter()
	{
		setRepeats(Integer.MAX_VALUE);
	}
	
	public void setOutputLabel(Label label)
	{
		outputLabel = label;
	}
	
	/* (non-Javadoc)
	 * @see com.softsynth.jmsl.MusicJob#start(double)
	 */
	public double start(double time)
	{
		elapsedTimeStart = time;
		return time;
	}
	/**  Shows the elapsed time on each repeat.
	*/
	public double repeat(double playTime)
	{
		// Play times are in seconds: a start of 10.0 and a playTime of 75.5 give 65500 ms, shown
		// as "00:01:05.500".
		long elapsedMillis = (long)( (playTime - elapsedTimeStart) * 1000);
		
		String t = StopWatch.formatMillis(elapsedMillis);
		
		if (outputLabel != null)
		{
			outputLabel.setText(t);
		}
		else
		{
			System.out.println(t);
		}
		
		return playTime;
	}

	public static void main(String[] args)
	{
		TimeCounter tc = new TimeCounter();
		tc.setRepeatPause(10.0);
		tc.launch( JMSL.now() );
	}
}
