/*
 * Gives notes at cymbal-like pitches special noteheads: type 3 when the note's duration value is
 * below 2, otherwise type 2. Each selected non-rest note is checked against a fixed pitch list by
 * exact equality in isMetal. main opens an empty demo score with this transform.
 */
package com.lorsarex.transforms;

import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;
import com.softsynth.jmsl.score.SelectionBuffer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

public class PercussionMetalXNoteheadTransform extends NotePropertiesTransform implements JMSLPlugin 
{
	/**
	 * Exact pitch values checked against each note's pitch data with ==.
	 */
	double metalPitches[] = {59,79,81,83,84,86};

	public PercussionMetalXNoteheadTransform()
	{
		setName("Cymbals to X");
	}
	
	/**
	 * Only rests and pitches outside metalPitches are left unchanged.
	 */
	public void operate(Score score, SelectionBuffer selection)
	{
		Enumeration e = selection.elements();
		while(e.hasMoreElements())
		{
			Note n = (Note)e.nextElement();
			if( ! n.isRest() )
			{
				if( isMetal(n.getPitchData()) )
				{
					// A value of exactly 2 or more takes the else branch and gets type 2.
					if(n.getNoteDur() < 2)
					{
						n.setNoteHeadType(3);
					}
					else
				    	n.setNoteHeadType(2);
				}
			}
		}
	}
	
	/**
	 * Linear scan that stops at the first match; a pitch such as 59.5 matches no entry.
	 */
	private boolean isMetal(double pitchData)
	{
		boolean metal = false;
		for(int i=0;i<metalPitches.length;i++)
		{
			if(metalPitches[i]==pitchData)
			{
				metal = true;
				break;
			}
		}
		return metal;
	}
	
	/**
	 * Demo entry point: an empty two-staff score in 4/4, with window close routed to the frame's
	 * quit.
	 */
	public static void main(String[] args)
	{
		Score sc = new Score(2, 800, 600);
		sc.addMeasure(4,4);
		
		ScoreFrame sf = new ScoreFrame();
		sf.addScore(sc);
		sf.addNotePropertiesTransform(new PercussionMetalXNoteheadTransform());
		sf.pack();
		sf.setVisible(true);
		 
		sf.addWindowListener(new WindowAdapter() {
		   public void windowClosing(WindowEvent e) {
				sf.quit();
		   }
		});
	}
}
