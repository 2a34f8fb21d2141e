package com.lorsarex.jmsl.plugins;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreOperator;
import com.softsynth.jmsl.score.transcribe.BeatDivisionSchemeList;
import com.softsynth.jmsl.score.transcribe.ElementMissedException;
import com.softsynth.jmsl.score.transcribe.SearchPathListExpansionException;
import com.softsynth.jmsl.score.transcribe.Transcriber;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ScoreOperator that turns the selected notes of two staves into two MusicShapes (duration,
 * pitch, amplitude, hold), hands them to a subclass, and can transcribe a resulting shape back
 * into the score.
 */
public abstract class TranscribingBinaryTransform implements ScoreOperator
{
	private Score score;
	private String resultString;

	/**
	 * Gets both shapes; the subclass decides what to make of them.
	 */
	protected abstract void binaryMusicShapeOperation(MusicShape musicShape1, MusicShape musicShape2);

	public String getName()
	{
		return "TranscribingBinaryTransform";
	}

	public String getResultString()
	{
		return resultString;
	}

	public Score getScore()
	{
		return score;
	}

	/**
	 * The first two staves, in staff order, that have selected notes give the two shapes. Chord
	 * members are left out; rests stay, as pitch 0, so the shapes keep their timing.
	 */
	public void operate(Score score)
	{
		this.score = score;
		Hashtable shapes = new Hashtable();
		Vector staves = new Vector();
		Enumeration e = score.getSelectionBuffer().elements();
		while (e.hasMoreElements())
		{
			Note n = (Note)e.nextElement();
			if (n.isInterval())
				continue;
			Integer staff = Integer.valueOf(n.getStaffIndex());
			MusicShape shape = (MusicShape)shapes.get(staff);
			if (shape == null)
			{
				shape = new MusicShape(4);
				shape.useStandardDimensionNameSpace();
				shapes.put(staff, shape);
				staves.addElement(staff);
			}
			shape.add(n.getDurationData(), n.getPitchData(), n.getVelData(), n.getHoldData());
		}
		if (staves.size() < 2)
		{
			resultString = getName() + " needs selected notes in two staves";
			return;
		}
		Collections.sort(staves);
		resultString = getName() + " on staves " + staves.elementAt(0) + " and " + staves.elementAt(1);
		binaryMusicShapeOperation((MusicShape)shapes.get(staves.elementAt(0)), (MusicShape)shapes.get(staves.elementAt(1)));
	}

	/**
	 * Writes a shape of durations into the score's current staff, after the notes already there,
	 * with the score's time signatures. Pitch 0 is a rest: it takes time but adds no note, except at
	 * the end.
	 */
	protected void transcribeMusicShape(Score score, MusicShape shape)
	{
		// The Transcriber wants absolute start times in dimension 0.
		MusicShape timed = new MusicShape(4);
		double absTime = 0.0;
		for (int i = 0; i < shape.size(); i++)
		{
			if (shape.get(i, 1) != 0.0)
				timed.add(absTime, shape.get(i, 1), shape.get(i, 2), shape.get(i, 3));
			absTime += shape.get(i, 0);
		}
		// A rest where the shape ends, so its last note keeps its own length.
		timed.add(absTime, 0.0, 0.0, 0.0);
		Vector timeSigs = new Vector();
		for (int i = 0; i < score.size(); i++)
			timeSigs.addElement(score.getMeasure(i).getTimeSig());

		BeatDivisionSchemeList.defaultSetup();
		Transcriber transcriber = new Transcriber();
		transcriber.setScore(score);
		transcriber.setTimeSignatures(timeSigs);
		transcriber.setSourceMusicShape(timed);
		score.rewind();
		try {
			transcriber.transcribe();
		} catch (SearchPathListExpansionException e) {
			e.printStackTrace();
		} catch (ElementMissedException e) {
			e.printStackTrace();
		}
	}
}
