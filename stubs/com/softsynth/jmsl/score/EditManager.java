/* Plain stand-in for the JMSL music framework: fills a score's selection buffer. */
package com.softsynth.jmsl.score;

public class EditManager {
	Score score;

	EditManager(Score s) { score = s; }

	/** Selects all notes (chord intervals after their handle) of the staff. */
	public void selectStaff(int staff) {
		score.getSelectionBuffer().removeAllElements();
		add(staff);
	}

	void selectAll() {
		score.getSelectionBuffer().removeAllElements();
		for (int s = 0; s < score.numStaves; s++) add(s);
	}

	void add(int staff) {
		SelectionBuffer sb = score.getSelectionBuffer();
		for (int m = 0; m < score.size(); m++) {
			Staff st = score.getMeasure(m).getStaff(staff);
			for (int t = 0; t < st.size(); t++) for (int i = 0; i < st.getTrack(t).size(); i++) {
				Note n = st.getTrack(t).getNote(i);
				sb.addElement(n);
				sb.addAll(n.getIntervals());
			}
		}
	}
}
