/* Plain stand-in for the JMSL music framework: score window; shows the current score's notes as text and applies transforms. */
package com.softsynth.jmsl.score;

import java.awt.*;
import java.awt.event.*;
import java.io.IOException;

public class ScoreFrame extends Frame {
	Score score;
	TextArea text = new TextArea(30, 110);
	Label status = new Label();
	Menu transforms = new Menu("Transforms");

	public ScoreFrame() {
		super("Score");
		MenuBar mb = new MenuBar();
		Menu file = new Menu("File"), edit = new Menu("Edit");
		item(file, "Open...", () -> open());
		item(file, "Quit", () -> quit());
		item(edit, "Select All", () -> { if (score != null) score.getEditManager().selectAll(); });
		mb.add(file);
		mb.add(edit);
		mb.add(transforms);
		setMenuBar(mb);
		text.setEditable(false);
		add(text, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
		// operators may change the score later, when their dialog closes
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> { if (e.getID() == WindowEvent.WINDOW_CLOSED) refresh(); }, AWTEvent.WINDOW_EVENT_MASK);
		pack();
	}

	void item(Menu m, String label, Runnable r) {
		MenuItem mi = new MenuItem(label);
		mi.addActionListener(e -> r.run());
		m.add(mi);
	}

	void open() {
		FileDialog fd = new FileDialog(this, "Open score", FileDialog.LOAD);
		fd.setVisible(true);
		if (fd.getFile() == null) return;
		try {
			addScore(Score.load(fd.getDirectory() + fd.getFile()));
		} catch (IOException e) {
			status.setText(e.toString());
		}
	}

	public void addScore(Score s) {
		score = s;
		refresh();
	}

	public void addNotePropertiesTransform(NotePropertiesTransform t) {
		item(transforms, t.getName(), () -> { if (score != null) { t.operate(score, score.getSelectionBuffer()); refresh(); } });
	}

	/** The transform gets a CopyBuffer of the selected notes (chords whole); its result replaces them from where the first one was, flowing on into the staff's next measures (added when missing) as each fills; a note crossing a barline is split there and tied over. */
	public void addUnaryCopyBufferTransform(UnaryCopyBufferTransform t) {
		item(transforms, t.getName(), () -> {
			if (score == null) return;
			SelectionBuffer sb = score.getSelectionBuffer();
			CopyBuffer cb = new CopyBuffer();
			for (Object o : sb) if (!((Note)o).isInterval()) cb.addElement(o);
			if (cb.isEmpty()) return;
			Note first = (Note)cb.firstElement();
			Track tr = first.track;
			int at = tr.getChildren().indexOf(first), m = tr.staff.measure.index;
			for (Object o : cb) ((Note)o).track.getChildren().removeElement(o);
			t.operate(cb);
			sb.removeAllElements();
			for (int i = 0; i < cb.size(); i++) {
				Note n = (Note)cb.elementAt(i);
				for (; tr.fill() >= score.getMeasure(m).getTimeSig().getTotalTime() - 1e-9; at = 0) {
					if (++m == score.size()) score.addMeasure(score.getMeasure(m - 1).getTimeSig());
					tr = score.getMeasure(m).getStaff(tr.staff.index).getTrack(tr.index);
				}
				double room = score.getMeasure(m).getTimeSig().getTotalTime() - tr.fill();
				if (n.data[0] > room + 1e-9) {
					Note rest = NoteFactory.makeNote(n.data[0] - room, n.data[1], n.data[2], Math.max(n.data[3] - room, 0));
					for (Object o : n.intervals) rest.addInterval(((Note)o).data[1]);
					NoteFactory.setDuration(n, n.data[0] = room);
					for (Object o : n.intervals) NoteFactory.setDuration((Note)o, ((Note)o).data[0] = room);
					n.tiedOut = !n.isRest();
					cb.insertElementAt(rest, i + 1);
				}
				tr.insert(n, at++);
				sb.addElement(n);
				sb.addAll(n.getIntervals());
			}
			refresh();
		});
	}

	public void addScoreOperator(ScoreOperator op) {
		item(transforms, op.getName(), () -> {
			if (score == null) return;
			op.operate(score);
			String r = op.getResultString();
			status.setText(r == null ? "" : r);
			refresh();
		});
	}

	public void quit() { dispose(); }

	void refresh() {
		StringBuilder b = new StringBuilder();
		for (int m = 0; score != null && m < score.size(); m++) for (int s = 0; s < score.numStaves; s++) {
			Staff st = score.getMeasure(m).getStaff(s);
			for (int t = 0; t < st.size(); t++) for (int i = 0; i < st.getTrack(t).size(); i++) {
				Note n = st.getTrack(t).getNote(i);
				line(b, "m" + m + " s" + s + " t" + t + " #" + i, n);
				for (Object o : n.intervals) line(b, "   + interval", (Note)o);
			}
		}
		text.setText(b.toString());
	}

	void line(StringBuilder b, String at, Note n) {
		b.append(at).append(" dur ").append(n.data[0]).append(" pitch ").append(n.data[1]).append(" vel ").append(n.data[2]).append(" hold ").append(n.data[3])
			.append(' ').append(Note.coreDurationNames[n.coreDuration]).append(" dots ").append(n.numDots).append(" tuplet ").append(n.tuplet)
			.append(" level ").append(n.getLevel()).append(" acc ").append(n.acc).append(" accPref ").append(n.accPref)
			.append(" override ").append(n.overrideLevel).append(n.overrideOn ? " on" : " off").append(" head ").append(n.noteHeadType)
			.append(" marks ").append(n.marks).append(n.tiedOut ? " tie" : "").append(n.slurredOut ? " slur" : "").append(n.beamedOut ? " beam" : "")
			.append(n.is8va ? " 8va" : "").append(n.is8vb ? " 8vb" : "").append(n.text != null ? " text " + n.text : "").append('\n');
	}
}
