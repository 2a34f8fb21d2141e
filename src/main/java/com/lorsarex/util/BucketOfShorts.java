package com.lorsarex.util;

import java.util.Vector;

/**
 * Holds a Vector of short[] arrays, such as audio buffers loaded from files or grabbed from a
 * signal.
 */
public interface BucketOfShorts
{
	public Vector getShorts();
}
