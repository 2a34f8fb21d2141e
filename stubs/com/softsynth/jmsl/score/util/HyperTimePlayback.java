/* Plain stand-in for the JMSL music framework: plays a score through its orchestra in score time without waiting. */
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.PlayLurker;
import com.softsynth.jmsl.score.*;
import java.util.Vector;

public class HyperTimePlayback {
	Score score;

	public void setScore(Score s) { score = s; }

	/** Plays every note (chord intervals with their handle) in time order, staff i on the orchestra's instrument i, then launches the score collection so its stop playables fire. */
	public void playScoreAtHyperSpeed() {
		Vector ev = new Vector();	// {time, stretch, track, index}
		Orchestra orch = score.getOrchestra();
		double start = 0;
		for (int m = 0; m < score.size(); m++) {
			Measure me = score.getMeasure(m);
			double stretch = 60.0 / me.getTempo().getBPM(), end = start + me.getTimeSig().getTotalTime() * stretch;
			for (int s = 0; s < me.size(); s++) for (int t = 0; t < me.getStaff(s).size(); t++) {
				Track tr = me.getStaff(s).getTrack(t);
				double time = start;
				for (int i = 0; i < tr.size(); i++) {
					ev.addElement(new Object[] { time, stretch, tr, i });
					time += tr.getNote(i).getDurationData() * stretch;
				}
				end = Math.max(end, time);	// an overfull measure pushes the next one
			}
			start = end;
		}
		ev.sort((a, b) -> Double.compare((Double)((Object[])a)[0], (Double)((Object[])b)[0]));
		for (Object o : ev) {
			Object[] e = (Object[])o;
			double time = (Double)e[0];
			Track tr = (Track)e[2];
			int i = (Integer)e[3];
			Note n = tr.getNote(i);
			Instrument ins = orch == null ? null : orch.getInstrument(tr.getStaff().getStaffIndex());
			if (ins == null) continue;
			ins.play(time, (Double)e[1], n.getPerformanceData());
			for (Object iv : n.getIntervals()) ins.play(time, (Double)e[1], ((Note)iv).getPerformanceData());
			if (ins instanceof PlayLurker) ((PlayLurker)ins).notifyPlayLurker(time, tr, i);
		}
		score.getScoreCollection().launch(JMSL.now());
	}
}
