/*
 * Wraps AlesisToBFD2PitchMap in a PitchMapTransform under a fixed display name.
 */
package com.lorsarex.transforms;

public class AlesisToBFD2PitchMapTransform extends PitchMapTransform
{
	public AlesisToBFD2PitchMapTransform()
	{
		super("Alesis To BFD2PitchMap Transform", new AlesisToBFD2PitchMap());
	}
}
