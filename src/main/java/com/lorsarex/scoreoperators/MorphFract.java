/*
 * Score operator listed under the name "MorphFract"; its operate() leaves the score unchanged, and
 * getResultString() returns null.
 */
package com.lorsarex.scoreoperators;

import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreOperator;

/**
	Score operator whose operation currently does nothing.
 */
public class MorphFract implements ScoreOperator
{
	public MorphFract()
	{

	}

	public String getName() { return "MorphFract"; };

	public void operate( Score s )
	{
	}

	public String getResultString() { return null; }


}
