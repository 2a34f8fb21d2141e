/*
 * Switches the override-level flag of selected non-rest notes on or off, with the direction fixed
 * at construction. Turning off clears the flag on every non-rest note. Turning on sets it only
 * where a stored level is not -1, such as one set by DrumLevelTransform, and then calls
 * setLevelPitch from the note's pitch. The ON and OFF subclasses give no-argument plugin forms.
 */
package com.lorsarex.transforms;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;
import com.softsynth.jmsl.score.SelectionBuffer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Turn override levels on or off
 * 
 */

public class OverrideLevelTransform extends NotePropertiesTransform 
{		
	/**
	 * Direction of the switch: true sets override flags, false clears them.
	 */
	boolean overrideOn;

	/**
	 * The no-argument form clears flags.
	 */
	public OverrideLevelTransform()
	{
		this(false);
	}
	public OverrideLevelTransform(boolean overrideOn)
	{
		this.overrideOn = overrideOn;
		// The setting appears in the name, for example "override levels true".
		setName("override levels "+overrideOn);
	}
	
	public static final String copyright = "copyright (C) 2014 Sam Placeholder, all rights reserved";
	
	public void operate(Score score, SelectionBuffer selection)
	{
		Enumeration e = selection.elements();
	
		while(e.hasMoreElements())
		{
			Note n = (Note)e.nextElement();
			if( ! n.isRest() )
			{
				// Because && binds tighter than ||, this reads (on and level != -1) or off, so
				// notes with no stored level are never switched on.
				if(overrideOn == true && n.getOverrideLevel()!=-1 || overrideOn==false )
				{
					n.setOverrideLevel(overrideOn);
				}
				if(overrideOn)
				{
					// Runs for every non-rest note when on, including notes whose flag was not
					// changed because their level is -1.
					NoteFactory.setLevelPitch( n, n.getPitchData() );
				}
			}
		}
	}
		
	/**
	 * Demo entry point registering both directions and DrumLevelTransform, so levels can be
	 * assigned and then toggled on the same score.
	 */
	public static void main(String[] args)
	{
		ScoreFrame sf = new ScoreFrame();
		sf.addNotePropertiesTransform(new OverrideLevelTransform(true));
		sf.addNotePropertiesTransform(new OverrideLevelTransform(false));
		sf.addNotePropertiesTransform(new DrumLevelTransform());
		try {
			Score score = Score.load("D:/documents/JMSLScoreWork/drum notation/BasicDrumSet.xml");
			sf.addScore(score);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		sf.setVisible(true);
		 
		sf.addWindowListener(new WindowAdapter() {
	         public void windowClosing(WindowEvent e) {
	            JMSL.closeMusicDevices();
	            System.exit(0);
	         }
	      });
	}
}
