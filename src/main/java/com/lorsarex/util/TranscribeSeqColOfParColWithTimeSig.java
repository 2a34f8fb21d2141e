/*
 * Turns a SequentialCollection of ParColWithTimeSig sections into a Score with one staff per
 * melody. defaultSetup() replaces the global BeatDivisionSchemeList with a fixed set of beat
 * subdivisions. transcribe() flattens each melody across all sections and their repeats into one
 * absolute-time MusicShape and builds a time signature list with one entry per section repeat. It
 * then runs a Transcriber staff by staff. The flattened shapes stay in the musicShapes field after
 * the call.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.ParallelCollection;
import com.softsynth.jmsl.SequentialCollection;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.transcribe.BeatDivisionScheme;
import com.softsynth.jmsl.score.transcribe.BeatDivisionSchemeList;
import com.softsynth.jmsl.score.transcribe.ElementMissedException;
import com.softsynth.jmsl.score.transcribe.SearchPathListExpansionException;
import com.softsynth.jmsl.score.transcribe.Transcriber;
import com.softsynth.jmsl.util.TimeSignature;

import java.util.Vector;

/** Transcribe a sequential collection of parallel collections.
 */
public class TranscribeSeqColOfParColWithTimeSig
{
	/**
	 * Holds one flattened MusicShape per melody and is rebuilt on each transcribe() call. Element
	 * dimensions are absolute start time, pitch, amplitude and hold.
	 */
	ParallelCollection musicShapes;

	public TranscribeSeqColOfParColWithTimeSig()
	{
		super();

		defaultSetup();
	}
	
	/**
	 * The scheme list is static, so this clears schemes registered by any other code and installs
	 * 21 of its own. These are quarters over one beat, then spans of 1, 2 and 4 beats for 3, 5, 7,
	 * 9, 11 and 13 divisions, and spans of 1 and 2 beats for 6 divisions. minRequired rises with
	 * the division count, from 2 for triplets up to 11 for 13's.
	 */
	public void defaultSetup()
	{
		BeatDivisionSchemeList.removeAllBeatDivisionSchemes();
		
		// 1 - 4ths
 		BeatDivisionScheme b = new BeatDivisionScheme();
		// Unlike the tuplet schemes below, this one allows spans down to a quarter of the beat,
		// requires no minimum count and is set to conform to the beat.
		b.setTimeSpan(1.0);
		b.setMinTimeSpan(0.25);
		b.setMinRequired(0);
		b.setNumberOfDivisions(4);
		b.setMinTimeSpan(.25);
		b.setConformToBeat(true);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		
		// 1 - triplets
 		b = new BeatDivisionScheme();
		b.setTimeSpan(1.0);
		// Each tuplet scheme sets its minimum span equal to its whole span.
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(2);
		b.setNumberOfDivisions(3);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		
		// 2 - triplets
 		b = new BeatDivisionScheme();
		b.setTimeSpan(2.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(2);
		b.setNumberOfDivisions(3);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		
		// 4 - triplets
 		b = new BeatDivisionScheme();
		b.setTimeSpan(4.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(2);
		b.setNumberOfDivisions(3);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);

		// ---------------- 5's
		
		// 1 - 5's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(1.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(3);
		b.setNumberOfDivisions(5);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 2 - 5's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(2.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(3);
		b.setNumberOfDivisions(5);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 4 - 5's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(4.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(3);
		b.setNumberOfDivisions(5);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);

		// ---------------- 6's
		
		// 1 - 6's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(1.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(4);
		b.setNumberOfDivisions(6);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 2 - 6's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(2.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(4);
		b.setNumberOfDivisions(6);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
	
		// ---------------- 7's

		// 1 - 7's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(1.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(5);
		b.setNumberOfDivisions(7);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 2 - 7's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(2.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(5);
		b.setNumberOfDivisions(7);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 4 - 7's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(4.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(5);
		b.setNumberOfDivisions(7);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);

		// ---------------- 9's

		// 1 - 9's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(1.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(7);
		b.setNumberOfDivisions(9);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 2 - 9's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(2.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(7);
		b.setNumberOfDivisions(9);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 4 - 9's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(4.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(7);
		b.setNumberOfDivisions(9);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);

		// ---------------- 11's

		// 1 - 11's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(1.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(9);
		b.setNumberOfDivisions(11);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 2 - 11's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(2.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(9);
		b.setNumberOfDivisions(11);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 4 - 11's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(4.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(9);
		b.setNumberOfDivisions(11);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		
		// ---------------- 13's

		// 1 - 13's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(1.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(11);
		b.setNumberOfDivisions(13);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 2 - 13's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(2.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(11);
		b.setNumberOfDivisions(13);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
		// 4 - 13's
 		b = new BeatDivisionScheme();
		b.setTimeSpan(4.0);
		b.setMinTimeSpan(b.getTimeSpan());
		b.setMinRequired(11);
		b.setNumberOfDivisions(13);
		BeatDivisionSchemeList.addBeatDivisionScheme(b);
	}

	/** Transcribe a sequential collection of parallel collections.
		Gets a list of time signatures from the ParColWithTimeSig objects in the sequential collection. 
		
		The sequential collection should have .size() > 0, or this method will return null;
		it also returns null when a staff fails to transcribe.
		
		It is also assumed that the collection only holds ParColWithTimeSig objects.
		
		All of the collections are assumed to have the same number of melodies.
		
		@param seq SequentialCollection
	 */
	public Score transcribe(SequentialCollection seq)
	{
		if (seq == null)
		{
			return null;
		}
		
		if (seq.size() == 0)
		{
			return null;
		}
		
		// find out how many staves
		ParColWithTimeSig col = (ParColWithTimeSig)seq.get(0);
		// The first section's member count sets the number of staves. Every later section is read
		// with par.get(melNum) for the same indices.
		int numMelodies = col.size();
		
		musicShapes = new ParallelCollection();
		
		for (int i = 0; i < numMelodies; i++)
		{
			// The four dimensions hold start time, pitch, amplitude and hold for the transcriber.
			MusicShape s = new MusicShape(4);
			musicShapes.add(s);
		}
		
		for (int melNum = 0; melNum < numMelodies; melNum++)
		{
			// melodies
			MusicShape shape = (MusicShape)musicShapes.get(melNum);
			// Each melody restarts time at zero and runs through every section in order.
			double absTime = 0.0;
			for (int i = 0; i < seq.size(); i++)
			{
				ParColWithTimeSig par = (ParColWithTimeSig)seq.get(i);
				MusicShape sourceShape = (MusicShape)par.get(melNum);
				
				// A section repeats getRepeats() times, so its elements are copied that many times
				// in sequence.
				for (int repeats = 0; repeats < par.getRepeats(); repeats++)
				{
					
					for (int element = 0; element < sourceShape.size(); element++)
					{
						final double duration = sourceShape.get(element, 0);
						final double pitch = sourceShape.get(element, 1);
						final double amplitude = sourceShape.get(element, 2);
						final double hold = sourceShape.get(element, 3);
	
						// Elements with pitch 0 are treated as rests: no note is added, but their
						// duration still advances absTime. Example: durations 1.0 and 0.5 with
						// pitches 60 and 0, repeated twice, give notes at 0.0 and 1.5 and end at
						// 3.0.
						if (pitch != 0.0)
						{
							shape.add(absTime, pitch, amplitude, hold);
						}
	
						absTime += duration;
					}
				}
			}
		}

		
		final int scoreWidth = 1024;
		// 	create score
		Score score = new Score(numMelodies, scoreWidth, 1000);
		
		// get a list of time signatures
		Vector timeSigs = new Vector();
		// Adds one time signature per section repeat, in the same order in which the sections were
		// flattened above.
		for (int i = 0; i < seq.size(); i++)
		{
			ParColWithTimeSig par = (ParColWithTimeSig)seq.get(i);
			TimeSignature ts = par.getTimeSignature();
			for (int repeats = 0; repeats < par.getRepeats(); repeats++)
			{
				timeSigs.add(ts);
			}
		}
		
		// Reinstalls the default schemes, so any changes made to the global list since
		// construction are discarded before transcription.
		defaultSetup();
		Transcriber transcriber = new Transcriber();
		transcriber.setScore(score);
		transcriber.setTimeSignatures(timeSigs);
		
		// transcribe staves in seq into score
		for (int i = 0; i < numMelodies; i++)
		{
			// The score is rewound and pointed at staff i before each pass. All staves share the
			// one Transcriber and its time signature list.
			score.rewind();
			score.setCurrentStaffNumber(i);
			transcriber.setSourceMusicShape( (MusicShape)musicShapes.get(i) );
			// A transcription error is printed and no score is returned, as a part-made score
			// would pass for a whole one.
			try {
				transcriber.transcribe();
			} catch (SearchPathListExpansionException e) {
				e.printStackTrace();
				return null;
			} catch (ElementMissedException e) {
				e.printStackTrace();
				return null;
			}
		}
		return score;
	}

}
