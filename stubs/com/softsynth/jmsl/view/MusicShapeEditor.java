/* Plain stand-in for the JMSL music framework: shows the rows of the shape picked from those added as text;
 * rows typed there go to that shape once every row reads as a full row of numbers, and a refresh leaves the text as typed
 * while it reads as the shape or holds a row not yet full. */
package com.softsynth.jmsl.view;

import com.softsynth.jmsl.MusicShape;
import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.*;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MusicShapeEditor {
	Vector shapes = new Vector();
	MusicShape shape;
	JTextArea text = new JTextArea(12, 50);
	JScrollPane pane = new JScrollPane(text);
	JComboBox choice = new JComboBox();
	JPanel panel = new JPanel(new BorderLayout());
	boolean refreshing;

	public MusicShapeEditor() {
		panel.add(choice, BorderLayout.NORTH);
		panel.add(pane);
		choice.addActionListener(e -> {
			shape = (MusicShape) shapes.elementAt(choice.getSelectedIndex());
			show();
		});
		text.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { if (!refreshing) apply(); }
			public void removeUpdate(DocumentEvent e) { if (!refreshing) apply(); }
			public void changedUpdate(DocumentEvent e) { }
		});
	}

	/** The shape added last is shown. */
	public void addMusicShape(MusicShape s) {
		shapes.addElement(s);
		choice.addItem(shapes.size() + (s.getName() == null ? "" : " " + s.getName()));
		choice.setSelectedIndex(shapes.size() - 1);
	}

	public MusicShape getMusicShape() { return shape; }
	public Component getComponent() { return panel; }

	/** The typed rows (the lines below the names), or null while one is not a full row of numbers. */
	Vector typed() {
		String[] l = text.getText().split("\n");
		Vector rows = new Vector();
		for (int i = 1; i < l.length; i++) {
			String[] f = l[i].trim().split("\\s+");
			if (f[0].length() == 0) continue;
			if (f.length != shape.dimension()) return null;
			double[] a = new double[f.length];
			try {
				for (int d = 0; d < a.length; d++) a[d] = Double.parseDouble(f[d]);
			} catch (NumberFormatException e) {
				return null;
			}
			rows.addElement(a);
		}
		return rows;
	}

	/** Puts the typed rows into the shape. */
	void apply() {
		Vector rows = typed();
		if (rows == null) return;
		Vector c = shape.getChildren();
		for (int i = 0; i < rows.size(); i++) if (i < c.size()) c.setElementAt(rows.elementAt(i), i); else c.addElement(rows.elementAt(i));
		c.setSize(rows.size());
	}

	/** Shows the shape again unless the text reads as it or holds a row being typed. */
	public void refresh() {
		if (shape != null) {
			Vector rows = typed();
			if (rows == null) return;
			boolean same = rows.size() == shape.size();
			for (int i = 0; same && i < rows.size(); i++) same = Arrays.equals((double[]) rows.elementAt(i), shape.get(i));
			if (same) return;
		}
		show();
	}

	void show() {
		StringBuilder b = new StringBuilder();
		if (shape != null) {
			for (int d = 0; d < shape.dimension(); d++) b.append(d > 0 ? "\t" : "").append(shape.getDimensionName(d));
			for (int i = 0; i < shape.size(); i++) {
				b.append("\n");
				for (int d = 0; d < shape.get(i).length; d++) b.append(d > 0 ? "\t" : "").append(shape.get(i, d));
			}
		}
		int at = text.getCaretPosition();
		refreshing = true;
		text.setText(b.toString());
		text.setCaretPosition(Math.min(at, b.length()));
		refreshing = false;
	}

	public void repaint() {
		refresh();
		panel.repaint();
	}
}
