/* Plain stand-in for the JMSL music framework: polynomial with coefficients from the constant term up. */
package com.softsynth.jmsl.util;

public class Polynomial {
	double[] c;

	public Polynomial(double... coeffs) {
		c = coeffs.clone();
	}

	public static Polynomial plus(Polynomial a, Polynomial b) {
		double[] r = new double[Math.max(a.c.length, b.c.length)];
		for (int i = 0; i < r.length; i++) r[i] = (i < a.c.length ? a.c[i] : 0) + (i < b.c.length ? b.c[i] : 0);
		return new Polynomial(r);
	}

	public static Polynomial mult(double k, Polynomial p) {
		double[] r = new double[p.c.length];
		for (int i = 0; i < r.length; i++) r[i] = k * p.c[i];
		return new Polynomial(r);
	}

	public double evaluate(double x) {
		double y = 0;
		for (int i = c.length - 1; i >= 0; i--) y = y * x + c[i];
		return y;
	}

	public String toString() {
		StringBuilder b = new StringBuilder();
		for (int i = c.length - 1; i >= 0; i--) {
			if (c[i] == 0 && (i > 0 || b.length() > 0)) continue;
			b.append(b.length() > 0 ? " + " : "").append(c[i]).append(i > 1 ? "x^" + i : i == 1 ? "x" : "");
		}
		return b.toString();
	}
}
