package com.lorsarex.sabbathbride;

import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Track;
import com.softsynth.jmsl.score.util.QuietPlayLurkingInstrument;
import com.softsynth.jmsl.util.SimpleXMLSaver;
import com.softsynth.jsyn.Synth;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
	Lurking instrument that lowers the velocity of each non-rest note
	it is notified about by ampStep, never going below zero.

*/
public class HeavyBones extends QuietPlayLurkingInstrument
{
	/**
	 * Reused four-element buffer; notifyPlayLurker() never reads or writes it.
	 */
	double data[] = new double[4];
	double ampStep = 0.1;

	public HeavyBones()
	{
		JMSLRandom.randomize();
	}

	/**
	 * Called for each note the lurked Track plays. The velocity is changed in the Track itself, so
	 * repeated plays keep lowering it.
	 */
	public void notifyPlayLurker(double playTime, MusicJob list, int index)
	{
		Track track = (Track)list;
		Note note = (Note)track.get( index );
		if (note.isRest()) return;
		// Clamped at zero, so a velocity of 0.05 becomes 0 rather than -0.05.
		note.setVelData( Math.max( 0, note.getVelData() - ampStep ) );
	}

	/**
	 * Writes this instrument's properties to heavybones.xml and then exits.
	 */
	public static void main(String[] args )
	{
		try
		{
			Synth.startEngine(0);
			HeavyBones heavyBonesIns = new HeavyBones();

			PrintWriter pout = new PrintWriter(new FileOutputStream("heavybones.xml"));
			SimpleXMLSaver saver = new SimpleXMLSaver( heavyBonesIns, "jmslscoreinstrument" );
			saver.writeXML( pout );

			pout.close();
			Synth.stopEngine();
			System.exit(0);
		}
		catch (IOException e)
		{
			System.out.println ("Whoops " + e );
		}
	}

}
