package com.lorsarex.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.SelectionBuffer;

import java.util.Enumeration;

/**
 * Plugin to spell accidentals
 * For a successful spelling, figuring out the key signature from the prevailing
 * key sig AND accidentals is obligatory.  But the instance variables of Note don't
 * have this information in this implementation. 
 */

public class SpellingTransform1 extends NotePropertiesTransform 
{
	public static final String copyright = "copyright (C) 2000 Sam Placeholder, all rights reserved";
	
	int accPref;
	
	public SpellingTransform1()
	{
		setName("Accidental Spelling Transform 1");
	}
	
	/**
	 * Returns the upward interval in semitones, 0 to 11. For example 62 after 67 becomes 74 - 67 =
	 * 7.
	 */
	int normalizedInterval(Note prev, Note note)
	{
		int prevPitch = (int)prev.getPitchData();
		int thisPitch = (int)note.getPitchData();

		// normalize to same octave
		while( thisPitch < prevPitch )
			thisPitch += 12;
		
		return (thisPitch - prevPitch) % 12;
	}
	
	/**
	 * Upward intervals that get preference 0. Any other interval reaching accFromInterval gets 1.
	 */
	int[] sharpies = { 2, 4, 7, 9, 11 };
	int[] flatties = { 3, 5, 8, 10 };
	
	boolean belongsTo(int target, int[] list)
	{
		boolean answer = false;
		for(int i=0;i<list.length; i++)
		{
			if(target == list[i])
			{
				answer = true;
				break;
			}
		}
		return answer;
	}
	
	public void operate(Score score, SelectionBuffer selection)
	{
		Note prevNote = null;
		int currentStaffNumber = -1;
		Enumeration e = selection.elements();
	
		while(e.hasMoreElements())
		{
			Note n = (Note)e.nextElement();
			int thisStaffNumber = n.getTrack().getStaff().getStaffIndex();
			// Context resets at each new staff, so spelling never carries across staves.
			if(thisStaffNumber != currentStaffNumber)
			{
				prevNote = null;
				currentStaffNumber = thisStaffNumber;
			}
			if( ! n.isRest() )
			{
				if( prevNote != null )
				{
					// Any accidental value other than 0, 1 or 2 leaves the preference unchanged.
					switch(prevNote.getAcc())
					{
						case 0:
							// relative spelling scheme
							// ultimate spelling determined by key signature
							// which is not known by this object
							int interval = normalizedInterval( prevNote,n );
							// halfSteps is the unsigned distance and direction keeps the sign.
							// Semitone and tritone steps are spelled by direction.
							int halfSteps = (int)Math.abs(n.getPitchData() - prevNote.getPitchData()) % 12;
							int direction = (int)(n.getPitchData() - prevNote.getPitchData());
							// The same pitch class copies the previous note's preference.
							if( interval==0 )
								n.setAccPref( prevNote.getAccPref() );
							else if( halfSteps == 6 || halfSteps == 1 )
								accFromDirection( direction, n );
							else
								accFromInterval( interval, n );
							break;
						case 1:
							n.setAccPref(0);
							break;
						case 2:
							n.setAccPref(1);
							break;
					}
				}
				NoteFactory.setLevelPitch( n, n.getPitchData() );
				// Interval notes never become the previous note for the next comparison.
				if( ! n.isInterval() )
					prevNote = n;
			}
		}
	}
	
	void accFromInterval(int interval, Note n)
	{
		if( belongsTo(interval, sharpies) )
		    n.setAccPref(0);
		else
			n.setAccPref(1);
	}
	/**
	 * A rising step gets preference 0, and a falling one gets 1.
	 */
	void accFromDirection(int direction, Note n)
	{
		if( direction > 0 )
			n.setAccPref(0);
		else
			n.setAccPref(1);
	}
	
}
