/* Plain stand-in for the JMSL music framework: names, limits and defaults per dimension. */
package com.softsynth.jmsl;

public interface DimensionNameSpace {
	int dimension();
	String getDimensionName(int i);
	void setDimensionName(int i, String name);
	double getLowLimit(int i);
	double getHighLimit(int i);
	void setLimits(int i, double lo, double hi);
	double getDefault(int i);
	void setDefault(int i, double v);
}
