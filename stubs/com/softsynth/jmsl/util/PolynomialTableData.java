/* Plain stand-in for the JMSL music framework: a polynomial tabulated over [-1,1]. */
package com.softsynth.jmsl.util;

public class PolynomialTableData {
	Polynomial p;
	int size;

	public PolynomialTableData(Polynomial p, int size) {
		this.p = p;
		this.size = size;
	}

	double x(int i) {
		return size < 2 ? 0 : -1 + 2.0 * i / (size - 1);
	}

	/** p at size evenly spaced x from -1 to 1. */
	public double[] getTableData() {
		double[] d = new double[size];
		for (int i = 0; i < size; i++) d[i] = p.evaluate(x(i));
		return d;
	}

	/** Level correction: entry for x is amp*|x| / max |p(y)| over |y| <= |x| (0 where that max is 0). */
	public double[] getScalerTableData(double amp) {
		double[] t = getTableData(), d = new double[size];
		for (int i = 0; i < size; i++) {
			double m = 0;
			for (int j = 0; j < size; j++) if (Math.abs(x(j)) <= Math.abs(x(i))) m = Math.max(m, Math.abs(t[j]));
			d[i] = m == 0 ? 0 : amp * Math.abs(x(i)) / m;
		}
		return d;
	}
}
