/*
 * Holds the note numbers that the drum kits use to address each sound. PITCHES collects 14 of the
 * 15 constants, every one except FLOOR_TOM2.
 */
package com.lorsarex.instruments;

public class DrumPitches {
	public static final int KICK = 62;
	public static final int SNARE = 72;
	public static final int FLOOR_TOM = 69;
	public static final int FLOOR_TOM2 = 65;
	public static final int RACK_TOM1 = 76;
	public static final int WOODBLOCK_HAND = 77;
	public static final int RACK_TOM2 = 74;
	public static final int CLOSED_HIHAT = 79;
	public static final int HALF_OPEN_HIHAT = 81;
	public static final int RIDE = 83;
	public static final int CRASH = 84;
	public static final int COW = 86;
	public static final int TAM = 88;
	public static final int WOODBLOCK_FOOT = 60;
	public static final int CLOSED_HIHAT_FOOT = 59;
	/**
	 * The order here differs from the declaration order.
	 */
	public static final int[] PITCHES =
		{
			KICK,
			SNARE,
			FLOOR_TOM,
			RACK_TOM1,
			RACK_TOM2,
			CLOSED_HIHAT,
			HALF_OPEN_HIHAT,
			RIDE,
			CRASH,
			COW,
			TAM,
			WOODBLOCK_FOOT,
			WOODBLOCK_HAND,
			CLOSED_HIHAT_FOOT }
				;
}
