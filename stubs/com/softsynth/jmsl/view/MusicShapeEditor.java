/* Plain stand-in for the JMSL music framework: shows its current shape's rows as text. */
package com.softsynth.jmsl.view;

import com.softsynth.jmsl.MusicShape;
import java.awt.Component;
import java.util.Vector;
import javax.swing.*;

public class MusicShapeEditor {
	Vector shapes = new Vector();
	MusicShape shape;
	JTextArea text = new JTextArea(12, 50);
	JScrollPane pane = new JScrollPane(text);

	public MusicShapeEditor() {
	}

	public void addMusicShape(MusicShape s) {
		shapes.addElement(s);
		shape = s;
		refresh();
	}

	public MusicShape getMusicShape() { return shape; }
	public Component getComponent() { return pane; }

	public void refresh() {
		StringBuilder b = new StringBuilder();
		if (shape != null) {
			for (int d = 0; d < shape.dimension(); d++) b.append(d > 0 ? "\t" : "").append(shape.getDimensionName(d));
			for (int i = 0; i < shape.size(); i++) {
				b.append("\n");
				for (int d = 0; d < shape.get(i).length; d++) b.append(d > 0 ? "\t" : "").append(shape.get(i, d));
			}
		}
		text.setText(b.toString());
	}

	public void repaint() {
		refresh();
		pane.repaint();
	}
}
