/* Plain stand-in for the JMSL music framework: a time signature, equal by value. */
package com.softsynth.jmsl.util;

public class TimeSignature implements java.io.Serializable {
	int num, den;

	public TimeSignature(int num, int den) {
		this.num = num;
		this.den = den;
	}

	public int getNumerator() { return num; }
	public int getDenominator() { return den; }

	/** Length in quarter-note beats. */
	public double getTotalTime() {
		return num * 4.0 / den;
	}

	public boolean equals(Object o) {
		return o instanceof TimeSignature && ((TimeSignature) o).num == num && ((TimeSignature) o).den == den;
	}

	public int hashCode() {
		return num * 31 + den;
	}

	public String toString() {
		return num + "/" + den;
	}
}
