/*
 * Checks ChebyshevWaveShaper.makePolynomial and the two tables a shaper fills. makePolynomial
 * normalizes the harmonic amplitudes in place and halves the constant term. The peak-scaling table
 * holds the scaler data divided by its peak, and that peak goes to the shaper's amplitude.
 */
package com.lorsarex.circuitgrabbag;

import static org.junit.Assert.*;

import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jmsl.util.PolynomialTableData;
import org.junit.Test;

public class ChebyshevWaveShaperTest {
	@Test
	public void makePolynomialIsTheNormalizedChebyshevSumWithHalvedOffset() {
		double[] h = { 2, 1, 0, 1 };
		Polynomial p = ChebyshevWaveShaper.makePolynomial(h);
		// {2,1,0,1} sums to 4, so each entry is divided by 4 in place; the constant 0.5 is then
		// halved to 0.25, and the rest weigh T1 = x and T3 = 4x³ − 3x.
		assertArrayEquals(new double[] { 0.5, 0.25, 0, 0.25 }, h, 1e-12);
		for (double x = -1; x <= 1; x += 0.25)
			assertEquals(0.25 + 0.25 * x + 0.25 * (4 * x * x * x - 3 * x), p.evaluate(x), 1e-12);
	}

	@Test
	public void tablesHoldThePolynomialAndItsPeakNormalizedScaler() {
		ChebyshevWaveShaper cws = new ChebyshevWaveShaper(new double[] { 1, 1 });
		double[] t = cws.waveShaper.tablePort.getTable().getData();
		// 1025 points span x = −1..1, so index 512 is x = 0. {1,1} normalizes to {0.5,0.5}, and
		// 0.25 + 0.5x gives −0.25, 0.25 and 0.75 there.
		assertEquals(1025, t.length);
		assertEquals(-0.25, t[0], 1e-12);
		assertEquals(0.25, t[512], 1e-12);
		assertEquals(0.75, t[1024], 1e-12);
		double[] raw = new PolynomialTableData(new Polynomial(0.25, 0.5), 1025).getScalerTableData(1.0);
		double peak = 0;
		for (double d : raw) peak = Math.max(peak, d);
		assertEquals(peak, cws.peakScalingWaveShaper.amplitude.get(), 1e-12);
		double[] s = cws.peakScalingWaveShaper.tablePort.getTable().getData();
		for (int i = 0; i < s.length; i++) assertEquals(raw[i] / peak, s[i], 1e-12);
	}
}
