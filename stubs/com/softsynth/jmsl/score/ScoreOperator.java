/* Plain stand-in for the JMSL music framework: an operation on a whole score. */
package com.softsynth.jmsl.score;

public interface ScoreOperator {
	String getName();
	void operate(Score score);
	String getResultString();
}
