/* Plain stand-in for the JMSL music framework: the standard dimensions duration, pitch, amplitude, hold. */
package com.softsynth.jmsl;

public class DefaultDimensionNameSpace extends DimensionNameSpaceAdapter {
	static DefaultDimensionNameSpace instance;

	DefaultDimensionNameSpace() {
		String[] s = { "duration", "pitch", "amplitude", "hold" };
		double[][] v = { { 0, 8, 1 }, { 1, 127, 60 }, { 0, 1, 0.5 }, { 0, 8, 1 } };
		for (int i = 0; i < 4; i++) {
			setDimensionName(i, s[i]);
			setLimits(i, v[i][0], v[i][1]);
			setDefault(i, v[i][2]);
		}
	}

	public static synchronized DimensionNameSpace instance() {
		if (instance == null) instance = new DefaultDimensionNameSpace();
		return instance;
	}
}
