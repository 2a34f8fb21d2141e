/*
 * Measures wall-clock intervals in milliseconds and formats them as HH:MM:SS.mmm. Call start() and
 * then stop() before getElapsedMillis() or report(). getMillisSinceStart() reads the running time
 * without stopping.
 */
package com.lorsarex.util;

public class StopWatch
{
	long startTime;
	long stopTime;
	
	public StopWatch()
	{
	}
	
	public void start()
	{
		startTime = System.currentTimeMillis();
	}
	
	public void stop()
	{
		stopTime = System.currentTimeMillis();
	}
	
	/**
	 * Builds the string from the lowest digit up, padding with zeros and keeping only the lowest
	 * places digits: digits(5, 2) gives "05" and digits(123, 2) gives "23".
	 */
	private static String digits(long value, int places)
	{
		String s = "";
		for (int i = 0; i < places; i++)
		{
			s = value % 10 + s;
			value /= 10;
		}
		return s;
	}
	
	/**
	 * Example: 3723004 ms is 3723 s, which splits into 1 h, 2 min, 3 s and 4 ms, giving
	 * "01:02:03.004".
	 */
	public static String formatMillis(long millis)
	{
		long timeInSeconds = millis / 1000;
		long hours = timeInSeconds / 3600;
		long minutes = (timeInSeconds / 60) % 60;
		long seconds = timeInSeconds % 60;
		
		long millisRemainder = millis % 1000;
		
		return digits(hours, 2) + ":" + digits(minutes, 2) + ":" + digits(seconds, 2) + "." + digits(millisRemainder, 3);
	}
	
	public long getElapsedMillis()
	{
		return stopTime - startTime;
	}
	
	public long getMillisSinceStart()
	{
		return System.currentTimeMillis() - startTime;
	}
	public String report(long millis)
	{
		return formatMillis(millis);
	}

	public String report()
	{
		return formatMillis( getElapsedMillis() );
	}
	
	public static void main(String[] args)
	{
		StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		for (int i = 0; i < 160; i++)
		{
			System.out.print(".");
		}
		stopWatch.stop();
		System.out.println("\n" + stopWatch.report() );
	}
}
