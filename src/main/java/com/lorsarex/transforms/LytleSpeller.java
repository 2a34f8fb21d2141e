package com.lorsarex.transforms;

import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;
import com.softsynth.jmsl.score.SelectionBuffer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

/**
 * Plugin to spell accidentals
 * For a successful spelling, figuring out the key signature from the prevailing
 * key sig AND accidentals is obligatory.  But the instance variables of Note don't
 * have this information in this implementation. 
 * 
 * Lytle's rule:
 * This simple rule is just a table lookup of the accidental preference
 * by pitch class.
 */

public class LytleSpeller extends NotePropertiesTransform implements JMSLPlugin 
{
	public static final String copyright = "copyright (C) 2000 Sam Placeholder, all rights reserved";

	// accidental preference indexed by pitch mod 12
	int[] LYTLE_PREFS = {
//			C, C#, D, D#, E, F, F#, G, G#, A, A#, B
				2, 0, 2, 1, 2, 2, 0, 2, 0, 2, 1, 2
	};

	public LytleSpeller()
	{
		setName("Accidental Spelling Transform (Lytle rule)");
	}
	
	/**
	 * Sets each note's accidental preference from its pitch class alone, ignoring neighbours and
	 * key.
	 */
	public void operate(Score score, SelectionBuffer selection)
	{
		Enumeration e = selection.elements();
	
		while(e.hasMoreElements())
		{
			Note n = (Note)e.nextElement();
			if( ! n.isRest() )
			{
				// The fraction is dropped, and the pitch must be non-negative for the remainder to
				// index the table.
				int p = (int)n.getPitchData();
				// For example 61 % 12 = 1 (C#), which gives preference 0.
				p = p%12;
				int acc = LYTLE_PREFS[p];
				n.setAccPref(acc);
				// The level is recomputed after the preference changes so the notation follows it.
				NoteFactory.setLevelPitch( n, n.getPitchData() );
			}
		}
	}
	
	public static void main(String []args)
	{
		Score sc = new Score(2, 800, 600);
		sc.addMeasure(4,4);
		
		ScoreFrame sf = new ScoreFrame();
		sf.addScore( sc );
		sf.addNotePropertiesTransform( new LytleSpeller() );
		sf.pack();
		sf.setVisible(true);
		 
		sf.addWindowListener(new WindowAdapter() {
		   public void windowClosing(WindowEvent e) {
				sf.quit();
		   }
		});
	}
}
