/*
 * Wraps AlesisPitchMap in a PitchMapTransform under a fixed display name.
 */
package com.lorsarex.transforms;

public class AlesisPitchMapTransform extends PitchMapTransform
{
	public AlesisPitchMapTransform()
	{
		super("Alesis PitchMap Transform", new AlesisPitchMap());
	}
}
