/*
 * Assigns fixed levels to drum notes by pitch for each non-rest note in the selection, and turns
 * on the override flag so the stored level is used. Seven exact pitches are recognised; 77 and 86
 * also get notehead type 8, and 81 gets mark 9. Other pitches are left unchanged. main opens a
 * demo editor with this transform and a drum score.
 */
package com.lorsarex.transforms;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;
import com.softsynth.jmsl.score.SelectionBuffer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Enumeration;

public class DrumLevelTransform extends NotePropertiesTransform implements JMSLPlugin 
{
	public static final String copyright = "copyright (C) 2014 Sam Placeholder, all rights reserved";

	public DrumLevelTransform()
	{
		setName("Drum level transform");
	}

	public void operate(Score score, SelectionBuffer selection)
	{
		Enumeration e = selection.elements();
	
		while(e.hasMoreElements())
		{
			Note n = (Note)e.nextElement();
			if( ! n.isRest() )
			{
				double p = n.getPitchData();
				// -1 means the pitch has no entry in the table; such notes get no level and keep
				// their override flag.
				int newLevel = -1;
				// Pitches are compared as exact doubles, so 62.5 matches nothing.
				if( p == 62 )
					newLevel = 125;
				else if( p == 77 ) // F5
				{
					newLevel = 130;
					n.setNoteHeadType(8);
				}
				else if( p == 81 ) // A5
				{
					newLevel = 133;
					n.addMark(9);
				}
				else if( p == 83 ) // B5
					newLevel = 132;
				else if( p == 84 ) // C6
					newLevel = 134;
				else if( p == 86 ) // D6
				{
					newLevel = 131;
					n.setNoteHeadType(8);
				}
				else if( p == 59 ) // B
				{
					newLevel = 123;
				}
				if( newLevel != -1 )
				{
					// Both the level value and the override flag are set; OverrideLevelTransform
					// later toggles only the flag and checks this value against -1.
					n.setOverrideLevel(newLevel);
					n.setOverrideLevel(true);
				}
			}
		}
	}
	
	/**
	 * Demo entry point: if loading the score file fails, the stack trace is printed and the frame
	 * still opens without that score.
	 */
	public static void main(String[] args)
	{
		ScoreFrame sf = new ScoreFrame();
		sf.addNotePropertiesTransform(new DrumLevelTransform());
		try {
			Score score = Score.load("D:/documents/JMSLScoreWork/drum notation/BasicDrumSet.xml");
			sf.addScore(score);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		sf.setVisible(true);
		 
		// Closing the window closes the music devices and then ends the JVM.
		sf.addWindowListener(new WindowAdapter() {
	         public void windowClosing(WindowEvent e) {
	            JMSL.closeMusicDevices();
	            System.exit(0);
	         }
	      });
	}
}
