package com.lorsarex.util;

import com.softsynth.jmsl.score.Orchestra;

import java.io.IOException;

/**
    This interface defines the contract for a method which loads an
    orchestra.
*/

public interface OrchestraLoader
	{
	/**
	 * Implementations report read failures as IOException.
	 */
	public Orchestra load() throws IOException;
	}
