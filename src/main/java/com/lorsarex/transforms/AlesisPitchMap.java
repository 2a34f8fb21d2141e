/*
 * Fills a PitchMap with twelve source-to-target pitch pairs, and several sources share a target:
 * 38 and 40 both become 72.
 */
package com.lorsarex.transforms;

public class AlesisPitchMap extends PitchMap
{
	public AlesisPitchMap()
	{
		putPitch(35, 62);
		putPitch(38, 72);
		putPitch(40, 72);
		putPitch(41, 69);
		putPitch(45, 74);
		putPitch(48, 76);
		putPitch(44, 81);
		putPitch(46, 81);
		putPitch(42, 79);
		putPitch(67, 84);
		putPitch(49, 84);
		putPitch(68, 83);
	}
}
