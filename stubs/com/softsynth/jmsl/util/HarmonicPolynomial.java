/* Plain stand-in for the JMSL music framework: Chebyshev polynomials of the first kind. */
package com.softsynth.jmsl.util;

public class HarmonicPolynomial {
	/** T0=1, T1=x, T(n+1)=2x*T(n)-T(n-1). */
	public static Polynomial T(int n) {
		double[] a = { 1 }, b = { 0, 1 };
		if (n == 0) return new Polynomial(a);
		for (int k = 1; k < n; k++) {
			double[] r = new double[b.length + 1];
			for (int i = 0; i < b.length; i++) r[i + 1] = 2 * b[i];
			for (int i = 0; i < a.length; i++) r[i] -= a[i];
			a = b;
			b = r;
		}
		return new Polynomial(b);
	}
}
