/* Plain stand-in for the JMSL music framework: next child picked uniformly at random. */
package com.softsynth.jmsl;

public class UniformRandomBehavior implements Behavior {
	public int choose(SequentialCollection col, int n) {
		return JMSLRandom.choose(n);
	}
}
