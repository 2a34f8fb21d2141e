/*
 * Wraps PreachingPitchMap in a PitchMapTransform under a fixed display name.
 */
package com.lorsarex.transforms;

public class PreachingPitchMapTransform extends PitchMapTransform
{
	public PreachingPitchMapTransform()
	{
		super("Preaching PitchMap Transform", new PreachingPitchMap());
	}
}
