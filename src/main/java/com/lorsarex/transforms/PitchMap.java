/*
 * A Hashtable from Integer pitch to Integer pitch that subclasses fill with putPitch. getPitch
 * returns the input unchanged when no entry exists, so a map only affects the pitches it lists.
 */
package com.lorsarex.transforms;

import java.util.Hashtable;

public class PitchMap extends Hashtable
{
		
	/**
	 * A later put for the same source pitch replaces the earlier target.
	 */
	public void putPitch(int fromPitch, int toPitch)
	{
		put(new Integer(fromPitch), new Integer(toPitch));
	}
	
	public int getPitch(int fromPitch)
	{
		Integer p = new Integer(fromPitch);
		if(containsKey(p))
		{
			return ((Integer)get(p)).intValue();
		}
		// Unmapped pitches pass through: in main, 35 prints 62 and 36 prints 36.
		return fromPitch;
	}
	
	public static void main(String[] args)
	{
		PitchMap alesis = new PitchMap();
		alesis.putPitch(35, 62);
		System.out.println(""+alesis.getPitch(35));
		System.out.println(""+alesis.getPitch(36));
	}
}
