/*
 * Sets the vertical text offset of each selected non-rest note from its staff level, computed in
 * setLyricTextLevel.
 */
package com.lorsarex.transforms;

import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.SelectionBuffer;

import java.util.Enumeration;

public class LyricTextLeveller extends NotePropertiesTransform implements JMSLPlugin 
{
	
	/**
	 * For level 122 the offset is 12*8/2 = 48, and each one-step change in level moves it by 6.
	 */
	void setLyricTextLevel(Note n)
	{
		// shift the text vertically in proportion to the note's staff level
		n.setTextOffsetY(12 * (n.getLevel() - 122 + 8)/2);
	}
	
	public void operate(Score score, SelectionBuffer selection)
	{
		Enumeration e = selection.elements();
		while(e.hasMoreElements())
		{
			Note n = (Note)e.nextElement();
			if( ! n.isRest() )
			{
				setLyricTextLevel(n);
			}
		}
	}
}
