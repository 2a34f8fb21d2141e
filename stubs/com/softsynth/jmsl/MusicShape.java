/* Plain stand-in for the JMSL music framework: rows of doubles with per-dimension names, limits and defaults. */
package com.softsynth.jmsl;

import java.io.*;
import java.util.*;

public class MusicShape extends MusicJob implements DimensionNameSpace, Cloneable {
	DimensionNameSpaceAdapter ns = new DimensionNameSpaceAdapter();
	double[] sums = new double[0];

	/** Standard limits/defaults for the first four dimensions, no names. */
	public MusicShape(int dimension) {
		DimensionNameSpace d = DefaultDimensionNameSpace.instance();
		for (int i = 0; i < dimension; i++)
			if (i < 4) ns.copyDim(d, i, false);
			else ns.setLimits(i, 0, 1);
	}

	/** An empty shape with dns's names, limits and defaults. */
	public MusicShape(DimensionNameSpace dns) {
		for (int i = 0; i < dns.dimension(); i++) ns.copyDim(dns, i, true);
	}

	public void useStandardDimensionNameSpace() {
		for (int i = 0; i < 4; i++) ns.copyDim(DefaultDimensionNameSpace.instance(), i, true);
	}

	public int dimension() { return ns.dimension(); }
	public String getDimensionName(int i) { return ns.getDimensionName(i); }
	public void setDimensionName(int i, String s) { ns.setDimensionName(i, s); }
	public double getLowLimit(int i) { return ns.getLowLimit(i); }
	public double getHighLimit(int i) { return ns.getHighLimit(i); }
	public void setLimits(int i, double lo, double hi) { ns.setLimits(i, lo, hi); }
	public double getDefault(int i) { return ns.getDefault(i); }
	public void setDefault(int i, double v) { ns.setDefault(i, v); }

	/** Index of the named dimension, -1 if none. */
	public int getDimension(String name) {
		for (int i = 0; i < dimension(); i++) if (name.equals(getDimensionName(i))) return i;
		return -1;
	}

	/** Stores a copy of the row. */
	public void add(double... row) {
		children.addElement(row.clone());
	}

	public double[] get(int i) { return (double[]) children.elementAt(i); }
	public double get(int i, int dim) { return get(i)[dim]; }
	public void set(double v, int i, int dim) { get(i)[dim] = v; }

	public static double[] getDefaultArray(MusicShape s) {
		double[] a = new double[s.dimension()];
		for (int i = 0; i < a.length; i++) a[i] = s.getDefault(i);
		return a;
	}

	/** Deep copy (rows too); not running, no playables. */
	public Object clone() {
		try {
			MusicShape s = (MusicShape) super.clone();
			s.ns = new DimensionNameSpaceAdapter();
			for (int i = 0; i < dimension(); i++) s.ns.copyDim(ns, i, true);
			s.sums = sums.clone();
			s.children = new Vector();
			for (int i = 0; i < size(); i++) s.children.addElement(get(i).clone());
			s.repeatPlayables = new Vector(repeatPlayables);
			s.stopPlayables = new Vector(stopPlayables);
			s.playLurkers = new Vector(playLurkers);
			s.running = false;
			return s;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Replaces dim by running start times from 0; returns the total. */
	public double integrate(int dim) {
		double t = 0;
		for (int i = 0; i < size(); i++) {
			double d = get(i, dim);
			set(t, i, dim);
			t += d;
		}
		return t;
	}

	/** Inverse of integrate: the last value is t0 + totalDur - t_last. */
	public void differentiate(double totalDur, int dim) {
		int n = size();
		if (n == 0) return;
		double t0 = get(0, dim);
		for (int i = 0; i < n - 1; i++) set(get(i + 1, dim) - get(i, dim), i, dim);
		set(t0 + totalDur - get(n - 1, dim), n - 1, dim);
	}

	/** Stable sort by dimension 0. */
	public void sort() {
		Collections.sort(children, (a, b) -> Double.compare(((double[]) a)[0], ((double[]) b)[0]));
	}

	public void calcDimStats(int dim) {
		if (sums.length <= dim) sums = Arrays.copyOf(sums, dim + 1);
		double s = 0;
		for (int i = 0; i < size(); i++) s += get(i, dim);
		sums[dim] = s;
	}

	/** Sum of dim as of the last calcDimStats(dim). */
	public double getSum(int dim) {
		return dim < sums.length ? sums[dim] : 0;
	}

	/** Randomly permutes the values of dim among rows start..end. */
	public void scramble(int start, int end, int dim) {
		for (int i = end; i > start; i--) {
			int k = start + JMSLRandom.choose(i - start + 1);
			double v = get(i, dim);
			set(get(k, dim), i, dim);
			set(v, k, dim);
		}
	}

	/** Adds eight random rows within the limits (short durations, whole pitches). */
	public void prefab() {
		for (int r = 0; r < 8; r++) {
			double[] a = new double[dimension()];
			for (int i = 0; i < a.length; i++) a[i] = JMSLRandom.choose(getLowLimit(i), getHighLimit(i));
			if (a.length > 0) a[0] = 0.1 + a[0] / 16;
			if (a.length > 1) a[1] = Math.round(a[1]);
			add(a);
		}
	}

	public void print() {
		System.out.println("MusicShape " + getName() + ", dimension " + dimension() + ", size " + size());
		for (int i = 0; i < size(); i++) System.out.println(i + ": " + Arrays.toString(get(i)));
	}

	/** Writes the rows, one per line. */
	public void save(PrintWriter out) {
		for (int i = 0; i < size(); i++) {
			StringBuilder b = new StringBuilder();
			for (double v : get(i)) b.append(b.length() > 0 ? " " : "").append(v);
			out.println(b);
		}
		out.flush();
	}

	/** Replaces the rows with those read as written by save(). */
	public void load(BufferedReader in) throws IOException {
		children.removeAllElements();
		for (String l; (l = in.readLine()) != null;) {
			if ((l = l.trim()).length() == 0) continue;
			String[] f = l.split("\\s+");
			double[] a = new double[f.length];
			for (int i = 0; i < a.length; i++) a[i] = Double.parseDouble(f[i]);
			children.addElement(a);
		}
	}

	/** Plays the rows in order through the instrument. */
	public double repeat(double playTime) throws InterruptedException {
		return playChildren(playTime);
	}
}
