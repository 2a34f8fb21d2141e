package com.lorsarex.circuitgrabbag;

import static org.junit.Assert.*;

import com.softsynth.jmsl.util.Polynomial;

import org.junit.Test;

public class HarmPolyPoolTest {

	@Test
	public void buildsFiftyNormalisedChebyshevSumsOnce() {
		HarmPolyPool.init();
		assertEquals(50, HarmPolyPool.size());
		// T_n(1) = 1, so a spectrum whose amplitudes sum to 1 gives 1 at x = 1
		for (int i = 0; i < HarmPolyPool.size(); i++) assertEquals(1.0, HarmPolyPool.get(i).evaluate(1.0), 1e-6);
		Polynomial first = HarmPolyPool.get(0);
		HarmPolyPool.init();
		assertSame(first, HarmPolyPool.get(0));
	}
}
