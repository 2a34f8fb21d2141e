/* Plain stand-in for the JMSL music framework: four-frame ADSR envelope data. */
package com.softsynth.jmsl.util;

import com.softsynth.jmsl.JMSLRandom;

public class ADSRDataMaker {
	double attack, decay, sustain, release, level;

	public ADSRDataMaker(double attack, double decay, double sustainTime, double release, double sustainLevel) {
		this.attack = attack;
		this.decay = decay;
		sustain = sustainTime;
		this.release = release;
		level = sustainLevel;
	}

	public static ADSRDataMaker randomADSRDataMaker() {
		return new ADSRDataMaker(JMSLRandom.choose(0.01, 0.2), JMSLRandom.choose(0.05, 0.5), JMSLRandom.choose(0.1, 2.0), JMSLRandom.choose(0.1, 1.0), JMSLRandom.choose(0.2, 1.0));
	}

	/** {attack,1, decay,level, sustain,level, release,0} */
	public double[] getData() {
		return new double[] { attack, 1.0, decay, level, sustain, level, release, 0.0 };
	}

	public String toString() {
		return "ADSR attack=" + attack + " decay=" + decay + " sustain=" + sustain + " release=" + release + " level=" + level;
	}
}
