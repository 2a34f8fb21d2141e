/*
 * Stereo HR-16 kit that also registers TR-707 cowbell and tambourine samples before the inherited
 * samples.
 */
package com.lorsarex.instruments;

public class HybridDrumSet extends HR16Stereo {
	public HybridDrumSet() {
		super();
		// super() has already incremented insNum, so the first instance becomes "Hybrid Drum
		// Set_1".
		name = "Hybrid Drum Set_"+insNum;
	}
	
	public HybridDrumSet(String sampleDirectory) {
		super(sampleDirectory);
		name = "Hybrid Drum Set_"+insNum;
	}

	public void buildFromAttributes() {
		addSamplePitch("tr707_stereo/707_COW.aif", DrumPitches.COW); //MIDI drum note# 86
		addSamplePitch("tr707_stereo/707_TAM.aif", DrumPitches.TAM); //MIDI drum note# 88
		super.buildFromAttributes();
	}
}
