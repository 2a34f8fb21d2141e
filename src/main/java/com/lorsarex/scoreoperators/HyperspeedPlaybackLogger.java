/*
 * Plays a score at hyper speed through a temporary orchestra in which every staff shares one
 * logging instrument, then, when the score collection stops, restores the original orchestra and
 * writes the buffered lines to a file under "logs". operate() sets the shared fields score, orch
 * and buf, and play() reads them, so play() relies on operate() having run first.
 */
package com.lorsarex.scoreoperators;

import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.Playable;
import com.softsynth.jmsl.score.Orchestra;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;
import com.softsynth.jmsl.score.ScoreOperator;
import com.softsynth.jmsl.score.util.HyperTimePlayback;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
	A Playable Score Operator which plays the score with HyperTimePlayback through a logging
	instrument and writes the logged performance to a file in the "logs" folder when playback stops.
*/
public class HyperspeedPlaybackLogger implements ScoreOperator, Playable {

	Score score;
	/**
	 * Orchestra that operate() swapped out; play() puts it back.
	 */
	Orchestra orch;
	/**
	 * Tab-separated lines appended by the logging instrument during playback; replaced with a
	 * fresh buffer on each operate().
	 */
	StringBuffer buf;

	public String getName() { return "Hyperspeed Playback Logger"; }

	/**
		Replaces the score's orchestra with one that logs every staff, and restores
		the original orchestra when playback stops.
	*/
	public void operate(Score s) {
		buf = new StringBuffer();

		score = s;

		LoggingInstrument ins = new LoggingInstrument();
		ins.setStringBuffer( buf );

		HyperTimePlayback htp = new HyperTimePlayback();

		Orchestra displayTimeOrch;
		orch = score.getOrchestra();

		displayTimeOrch = new Orchestra();
		// The same instrument is added once per staff, so all staves log into one buffer.
		for (int i=0; i<score.getNumStaves(); i++)
			displayTimeOrch.addInstrument( ins );

		score.setOrchestra( displayTimeOrch );

		htp.setScore( score );

		// Registered before playback starts so that play() runs when playback stops; play()
		// removes it again.
		score.getScoreCollection().addStopPlayable( this );

		htp.playScoreAtHyperSpeed();
	}

	public String getResultString() { return null; }

	public double play(double playTime, Composable parent) throws InterruptedException {

		System.out.println( "HyperspeedPlaybackLogger DONE" );	
		score.getScoreCollection().removeStopPlayable( this );

			if (orch != null) score.setOrchestra( orch );

		String filename = "HyperspeedPlaybackLogger.log";
		// A score named "Etude" is logged to logs/Etude.log; an unnamed score uses the default
		// name.
		if ( score.getName() != null) filename = score.getName() + ".log";

		System.out.println( filename );
		File f = new File( "logs" );
		// mkdir() returns false if the folder already exists; the result is ignored.
		f.mkdir();
		File fullPath = new File( f, filename );
		try {
			PrintWriter pw = new PrintWriter( new FileWriter( fullPath ) );
			pw.println( "# " + score.getName() + ", performance dump, by Alex Sample; alex@composer.example. composer.example ");
			pw.println( "# timestamp(sec)\tpitch\tamp\tsustain(sec) " );
			pw.print( buf.toString() );
			pw.close();
		} catch (IOException e) {
			// A failed write is reported only on stderr, after the orchestra has already been
			// restored.
			System.err.println( "Cannot write log " + filename);
		}

		return playTime;
	}

	public static  void main(String[] args) {
		ScoreFrame scoreFrame = new ScoreFrame();
		scoreFrame.addScoreOperator( new HyperspeedPlaybackLogger() );
		Score score = new Score( 2, 800,500 );
		score.addMeasure();
		scoreFrame.addScore(score);
		scoreFrame.pack();
		scoreFrame.setVisible(true);
		scoreFrame.addWindowListener (new WindowAdapter() {
			public void windowClosing (WindowEvent evt) {
				System.exit( 0 );
			} } );
	}

}
