/* Plain stand-in for the JMSL music framework: growable store of per-dimension names, limits and defaults. */
package com.softsynth.jmsl;

public class DimensionNameSpaceAdapter implements DimensionNameSpace, java.io.Serializable {
	int n;
	String[] names = new String[0];
	double[] lo = new double[0], hi = new double[0], def = new double[0];

	void grow(int i) {
		if (i >= n) n = i + 1;
		if (i < names.length) return;
		int k = Math.max(n, 2 * names.length);
		names = java.util.Arrays.copyOf(names, k);
		lo = java.util.Arrays.copyOf(lo, k);
		hi = java.util.Arrays.copyOf(hi, k);
		def = java.util.Arrays.copyOf(def, k);
	}

	public int dimension() { return n; }
	public String getDimensionName(int i) { return i < n ? names[i] : null; }
	public void setDimensionName(int i, String s) { grow(i); names[i] = s; }
	public double getLowLimit(int i) { return i < n ? lo[i] : 0; }
	public double getHighLimit(int i) { return i < n ? hi[i] : 0; }
	public void setLimits(int i, double l, double h) { grow(i); lo[i] = l; hi[i] = h; }
	public double getDefault(int i) { return i < n ? def[i] : 0; }
	public void setDefault(int i, double v) { grow(i); def[i] = v; }

	/** Copies dimension i of d into this. */
	void copyDim(DimensionNameSpace d, int i, boolean withName) {
		if (withName) setDimensionName(i, d.getDimensionName(i));
		setLimits(i, d.getLowLimit(i), d.getHighLimit(i));
		setDefault(i, d.getDefault(i));
	}
}
