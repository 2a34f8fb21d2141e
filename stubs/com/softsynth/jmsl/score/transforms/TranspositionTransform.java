/* Plain stand-in for the JMSL music framework: moves each selected note's pitch by some semitones. */
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.*;

public class TranspositionTransform extends NotePropertiesTransform {
	double semitones;

	public TranspositionTransform(double semitones) {
		this.semitones = semitones;
		setName("Transpose " + semitones);
	}

	public void operate(Score score, SelectionBuffer selection) {
		for (Object o : selection) {
			Note n = (Note)o;
			if (!n.isRest()) NoteFactory.setLevelPitch(n, n.getPitchData() + semitones);
		}
	}
}
