/*
 * Rewrites the pitch of each selected non-rest note through a PitchMap supplied by a subclass or
 * caller, then updates the note's level and chord order to match.
 */
package com.lorsarex.transforms;

import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.SelectionBuffer;

import java.util.Enumeration;

public class PitchMapTransform extends NotePropertiesTransform implements JMSLPlugin 
{
	public static final String copyright = "copyright (C) 2000 Sam Placeholder, all rights reserved";

	PitchMap pitchMap;
	
	/**
	 * With an empty map every lookup returns its input, so the transform leaves pitches unchanged.
	 */
	public PitchMapTransform()
	{
		setName("Empty pitch map transform");
		pitchMap = new PitchMap();
	}
	
	public PitchMapTransform(String name, PitchMap pitchMap)
	{
		this.pitchMap = pitchMap;
		setName(name);
	}
	
	public void operate(Score score, SelectionBuffer selection)
	{
		Enumeration e = selection.elements();
	
		while(e.hasMoreElements())
		{
			Note n = (Note)e.nextElement();
			if( ! n.isRest() ) 
			{
				// The pitch is truncated to int before lookup, so 62.7 becomes 62 or that key's
				// mapped target.
				n.setPitchData(pitchMap.getPitch((int)n.getPitchData()));
				// The level is recomputed after the change so the note is drawn at its new pitch.
				NoteFactory.setLevelPitch( n, n.getPitchData() );
				// A changed pitch can break the order of notes within a chord or interval, so it
				// is sorted again.
				if( n.isChord() || n.isInterval() )
					Note.resortChord( n );
			}
		}
	}
	
}
