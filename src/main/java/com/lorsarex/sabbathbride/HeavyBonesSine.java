package com.lorsarex.sabbathbride;

import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.PlayLurker;
import com.softsynth.jmsl.jsyn.JSynInsFromClassName;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Track;

/**
	JSyn PlayLurker that occasionally plays a long note a few octaves away from the lurked note.
	The chance of playing grows with every notification.
	Uses patches.SlowSine.

*/
public class HeavyBonesSine extends JSynInsFromClassName
implements PlayLurker
{
	/**
	 * Shared across calls and overwritten before every play().
	 */
	double data[] = new double[4];
	double pStep = 0.002512820512820513;
	/**
	 * Starts at zero, so the first notification can never trigger a note.
	 */
	double pPlay = 0.0;

	public HeavyBonesSine()
	{
		// Long notes overlap, so up to eight may sound at once.
		setMaxVoices( 8 );
		setSynthNoteClassName("patches.SlowSine");
	}

	public void notifyPlayLurker(double playTime, MusicJob list, int index)
	{
		Track track = (Track)list;
		Note note = (Note)track.get( index );
		// Raised before the rest check, so rests also increase the chance.
		pPlay += pStep;
		if (note.isRest()) return;
		if (JMSLRandom.choose() < pPlay)
		{
			double pitch = note.getPitchData();
			data[0] = JMSLRandom.choose( 5.0, 10.0 );
			int step = JMSLRandom.choose( -3, 3);
			// Shifts by whole octaves, 12 pitch units per step. For example, pitch 60 with step -2
			// gives 36, and step 0 keeps the same pitch.
			data[1] = pitch + (12 * step);
			data[2] = JMSLRandom.choose( 0.5, 1.0 );
			// Sustain is 95% of the duration, so a 10-second note sustains for 9.5 seconds.
			data[3] = 0.95 * data[0];
			play( playTime, 1.0, data);
		}
	}

	/**
	 * Prints fifty samples of the octave-step choice.
	 */
	public static void main(String[] args )
	{
		JMSLRandom.randomize();
		for (int i=0; i<50; i++)
			System.out.print( JMSLRandom.choose( -3,3) + " " );
	}

}
