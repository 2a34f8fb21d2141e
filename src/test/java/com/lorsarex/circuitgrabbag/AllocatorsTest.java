/*
 * Checks the two voice allocators. A LongChebRingAllocator with room for two voices gives out two
 * different voices, returns null when it is full, and on steal hands back the first voice it gave
 * out, with its duration and ratio passed on to each voice. A GlissAllocator reports each new
 * Glisser to its listeners.
 */
package com.lorsarex.circuitgrabbag;

import static org.junit.Assert.*;

import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jsyn.SynthCircuit;
import java.util.Vector;
import org.junit.Test;

public class AllocatorsTest {
	static final Polynomial POLY = new Polynomial(0, 0.5, 0.5);

	@Test
	public void longChebRingAllocatorHandsOutDistinctVoicesUntilFullThenSteals() {
		// The 2 is the voice count (a third allocate gets null); 3.0 and 2.0 come back below as
		// envelopeDuration and fcfmRatio.
		LongChebRingAllocator a = new LongChebRingAllocator(2, 3.0, POLY, 2.0);
		SynthCircuit v1 = a.allocate(0), v2 = a.allocate(1);
		assertNotSame(v1, v2);
		assertNull(a.allocate(2));
		assertSame(v1, a.steal(3));
		LongChebRing r = (LongChebRing)v2;
		assertEquals(3.0, r.envelopeDuration, 0);
		assertEquals(2.0, r.fcfmRatio, 0);
	}

	@Test
	public void glissAllocatorTellsItsListenersOfEachNewGlisser() {
		HarmPolyPool.init();
		GlissAllocator a = new GlissAllocator(2, CircuitFactory.CHEBYSHEV);
		final Vector seen = new Vector();
		a.addAllocatedSynthCircuitListener(new AllocatedSynthCircuitListener() {
			public void synthCircuitAllocated(SynthCircuit c) {
				seen.addElement(c);
			}
		});
		Glisser g = (Glisser)a.allocate(0);
		assertEquals(1, seen.size());
		assertSame(g, seen.elementAt(0));
		assertTrue(g.mySynthNote instanceof LongChebyshevSynthNote);
		// Index 2 lies past the allocator's two voices.
		assertNull(a.getOutput(2));
	}
}
