/*
 * Shortens the hold of each selected note so it never outlasts the note's duration. Rests and
 * notes tied out to a following note are skipped and keep their hold.
 */
package com.lorsarex.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.SelectionBuffer;

import java.util.Enumeration;

public class ClipHoldTransform extends NotePropertiesTransform 
{
	public static final String copyright = "copyright (C) 2003 Sam Placeholder, all rights reserved";

	public ClipHoldTransform()
	{
		setName("Clip Hold");
	}

	public void operate(Score score, SelectionBuffer selection)
	{
		Enumeration e = selection.elements();
	
		while(e.hasMoreElements())
		{
			Note note = (Note)e.nextElement();
				
				if( note.isRest() || note.getTiedOut()==true )
					continue;
				// Example: duration 1.0 and hold 1.5 gives hold 1.0; a hold of 0.8 is left as it
				// is.
				if( note.getHoldData() > note.getDurationData() )
					note.setHoldData( note.getDurationData() );
			
		}
		return;
	}
	
	
}
