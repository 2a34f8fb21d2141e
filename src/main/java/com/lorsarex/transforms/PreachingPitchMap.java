package com.lorsarex.transforms;

public class PreachingPitchMap extends PitchMap
{
	
	/**
	 * Targets are also keys here, but each pitch is remapped once: 59 becomes 62, not 72.
	 */
	public PreachingPitchMap()
	{
		putPitch(62, 72); // snare
		putPitch(59, 62); // right crash
		putPitch(69, 74); // rim
		putPitch(65, 69); // tom 1
		putPitch(91, 84); // impacter drum
		putPitch(72, 76); // bass drum (kick drum)
		putPitch(68, 81); // left hihat closed
	}
}
