/* Plain stand-in for the PortView widget library: Swing-backed widgets whose events carry the PortView object as source. */
package com.didkovsky.portview.swing;

import com.didkovsky.portview.*;
import java.awt.*;
import java.awt.event.*;
import javax.swing.*;

public class ViewFactorySwing implements ViewFactory {
	public ViewFactorySwing() {
	}

	/** Re-sends an ActionEvent with src as its source. */
	static ActionListener from(Object src, ActionListener l) {
		return e -> l.actionPerformed(new ActionEvent(src, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
	}

	public PVButton createButton(String text) {
		JButton b = new JButton(text);
		return new PVButton() {
			public Component getComponent() { return b; }
			public void addActionListener(ActionListener l) { b.addActionListener(from(this, l)); }
			public void setEnabled(boolean on) { b.setEnabled(on); }
		};
	}

	public PVLabel createLabel(String text) {
		JLabel b = new JLabel(text);
		b.setOpaque(true);
		return new PVLabel() {
			public Component getComponent() { return b; }
			public void setText(String s) { b.setText(s); }
			public void setAlignment(int a) { b.setHorizontalAlignment(a == 2 ? SwingConstants.RIGHT : a == 1 ? SwingConstants.CENTER : SwingConstants.LEFT); }
			public void setFont(Font f) { b.setFont(f); }
			public void setBackground(Color c) { b.setBackground(c); }
		};
	}

	public PVTextField createTextField(String text) {
		JTextField b = new JTextField(text);
		return new PVTextField() {
			public Component getComponent() { return b; }
			public String getText() { return b.getText(); }
			public void setFont(Font f) { b.setFont(f); }
			public void addActionListener(ActionListener l) { b.addActionListener(from(this, l)); }
		};
	}
}
