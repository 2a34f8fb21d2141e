package com.lorsarex.transforms;

import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.SelectionBuffer;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Turns each selected rest that follows a sounding note into a continuation of that note: the
 * rest takes the note's pitch and the note is tied into it, so a run of rests is tied through.
 */
public class TieThroughRestsTransform extends NotePropertiesTransform implements JMSLPlugin 
{
	public TieThroughRestsTransform()
	{
		setName("Tie Through Rests");
	}

	public void operate(Score score, SelectionBuffer selection)
	{
		Hashtable last = new Hashtable();
		Enumeration e = selection.elements();
		while(e.hasMoreElements())
		{
			Note n = (Note)e.nextElement();
			// Chord members follow their main note in the selection; the main note is the one
			// tied on.
			if( n.isInterval() )
				continue;
			// A rest is only tied through from the last note of its own staff and track; each measure
			// has its own Track, so they are keyed by number.
			String voice = n.getStaffIndex() + "/" + n.getTrack().getTrackIndex();
			Note previous = (Note)last.get(voice);
			if( n.isRest() && previous != null && !previous.isRest() )
			{
				previous.setTiedOut(true);
				NoteFactory.setLevelPitch(n, previous.getPitchData());
			}
			last.put(voice, n);
		}
	}
}
