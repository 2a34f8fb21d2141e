/*
 * Static helpers relating tempo and duration. They scale a duration or a tempo by a ratio, map a
 * duration to the nearest notated Note, and describe that note's value, dots and tuplet as text.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.util.TimeSignature;

public class TempoModulationTools
{

	/** Calc new tempo given a bpm for a beat and then durations for same musical object.
	 */
	public static double calcNewTempo(double bpm1, double duration1, double duration2)
	{
		// Example: calcNewTempo(50, 16/24, 1.0) gives a ratio of 1.5 and so 75 bpm.
		double durationRatio = duration2 / duration1;
		double newTempo = durationRatio * bpm1;
		return newTempo;
	}
	
	public static double calcNewDuration(double bpm1, double duration1, double bpm2)
	{
		// Example: calcNewDuration(50, 0.66666, 75) scales by 75/50 = 1.5, giving 0.99999.
		double tempoRatio = bpm2 / bpm1;
		double duration2 = duration1 * tempoRatio;
		return duration2;
	}
	
	/** Not implemented; always returns null.
	 */
	public static TimeSignature calcNewTimeSignature(double bpm1, TimeSignature timeSignature, double bpm2)
	{
		return null;
	}
	
	public static Note getNearestNote(double duration)
	{
		return NoteFactory.makeNote(duration);
	}
	
	public static String durationPropertiesOfNote(Note n)
	{
		// A count of one reads "dot" and any other count reads "dots". The tuplet text is added
		// only when getTuplet() is non-zero.
		return Note.coreDurationNames[n.getCoreDuration()] + " with " + n.getNumDots() + " dot" + (n.getNumDots() == 1 ? ""  : "s") + (n.getTuplet() == 0 ? "" : ", tuplet = " + n.getTuplet());
	}
	
	public static void main(String[] args)
	{
		double newDuration = calcNewDuration(50.0, 0.66666, 75.0);
		System.out.println("new duration: " + newDuration);
		System.out.println("Closest note: " + durationPropertiesOfNote ( getNearestNote(newDuration)  ));
		newDuration = calcNewDuration(50.0, 4.0/5.0, 75.0);
		System.out.println("\nnew duration: " + newDuration);
		System.out.println("Closest note: " + durationPropertiesOfNote ( getNearestNote(newDuration)  ));
		
		System.out.println(calcNewTempo(50.0, 16.0/24.0, 1.0));
	}
}
