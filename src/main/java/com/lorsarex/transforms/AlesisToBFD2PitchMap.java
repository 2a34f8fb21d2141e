/*
 * Pitch table that mostly inverts AlesisPitchMap; keys 72, 81 and 84 are put twice, so the later
 * put replaces the earlier: 72→40, 81→46, 84→49.
 */
package com.lorsarex.transforms;

public class AlesisToBFD2PitchMap extends PitchMap
{
	public AlesisToBFD2PitchMap()
	{
		putPitch(62, 35);
		putPitch(72, 38);
		putPitch(72, 40);
		putPitch(69, 41);
		putPitch(74, 45);
		putPitch(76, 48);
		putPitch(81, 44);
		putPitch(81, 46);
		putPitch(79, 42);
		putPitch(84, 67); // cowbell
		putPitch(84, 49); // crash L1
		putPitch(83, 68); // crash L2
	}
}
