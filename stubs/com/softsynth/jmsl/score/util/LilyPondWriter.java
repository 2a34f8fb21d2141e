/* Plain stand-in for the JMSL music framework: writes a plain LilyPond file, one voice per staff (track 0). */
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.score.*;
import java.io.*;

public class LilyPondWriter {
	static final String[] SHARP = { "c", "cis", "d", "dis", "e", "f", "fis", "g", "gis", "a", "ais", "b" },
		FLAT = { "c", "des", "d", "ees", "e", "f", "ges", "g", "aes", "a", "bes", "b" };
	Score score;
	File file;
	StringBuilder errors = new StringBuilder();

	public LilyPondWriter(Score score, File file) { this.score = score; this.file = file; }

	public void write() throws IOException {
		errors.setLength(0);
		try (PrintWriter w = new PrintWriter(new FileWriter(file))) {
			w.println("\\version \"2.18.2\"\n<<");
			for (int s = 0; s < score.getNumStaves(); s++) {
				Instrument ins = score.getOrchestra() == null ? null : score.getOrchestra().getInstrument(s);
				w.print("\\new Staff " + (ins == null || ins.getName() == null ? "" : "\\with { instrumentName = \"" + ins.getName() + "\" } ") + "{");
				String sig = null;
				double bpm = -1;
				for (int m = 0; m < score.size(); m++) {
					Measure me = score.getMeasure(m);
					if (me.getTempo().getBPM() != bpm) w.print(" \\tempo 4 = " + Math.round(bpm = me.getTempo().getBPM()));
					if (!me.getTimeSig().toString().equals(sig)) w.print(" \\time " + (sig = me.getTimeSig().toString()));
					Track tr = me.getStaff(s).getTrack(0);
					if (tr.size() == 0) w.print(" R1*" + sig);
					for (int i = 0; i < tr.size(); i++) w.print(" " + token(tr.getNote(i), m, s, i));
					w.print(" |\n");
				}
				w.println("}");
			}
			w.println(">>");
		}
	}

	String token(Note n, int m, int s, int i) {
		if (Math.abs(n.getNoteDur() - n.getDurationData()) > 1e-3)
			errors.append("measure " + m + ", staff " + s + ", note " + i + ": duration " + n.getDurationData() + " has no LilyPond value\n");
		String p = n.isRest() ? "r" : pitch(n);
		if (n.isChord()) for (Object o : n.getIntervals()) p += " " + pitch((Note)o);
		if (n.isChord()) p = "<" + p + ">";
		p += (1 << n.getCoreDuration()) + ".".repeat(n.getNumDots()) + (n.getTiedOut() ? "~" : "");
		int t = n.getTuplet();
		return t == 0 ? p : "\\tuplet " + t + "/" + Integer.highestOneBit(t - 1) + " { " + p + " }";
	}

	String pitch(Note n) {
		int p = (int)n.getPitchData(), oct = Math.floorDiv(p, 12) - 4;
		String s = (n.getAcc() == 2 ? FLAT : SHARP)[Math.floorMod(p, 12)];
		return s + (oct >= 0 ? "'".repeat(oct) : ",".repeat(-oct));
	}

	public boolean durationErrorsInScore() { return errors.length() > 0; }
	public String getDurationErrorReport() { return errors.toString(); }
}
