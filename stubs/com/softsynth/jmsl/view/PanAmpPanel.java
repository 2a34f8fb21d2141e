/* Plain stand-in for the JMSL music framework: a fader name with pan and amp scrollbars (0..100). */
package com.softsynth.jmsl.view;

import com.softsynth.jmsl.JMSLMixerContainer;
import java.awt.*;
import javax.swing.*;

public class PanAmpPanel {
	JPanel panel = new JPanel();
	JLabel label = new JLabel();
	JScrollBar pan, amp;
	/** Fader index in the mixer, -1 if none. */
	public int fader = -1;

	public PanAmpPanel(double p, double a, JMSLMixerContainer mixer) {
		pan = new JScrollBar(JScrollBar.HORIZONTAL, (int) (p * 100), 0, 0, 100);
		amp = new JScrollBar(JScrollBar.HORIZONTAL, (int) (a * 100), 0, 0, 100);
		java.awt.event.AdjustmentListener l = e -> {
			if (fader >= 0) mixer.panAmpChange(fader, pan.getValue() / 100.0, amp.getValue() / 100.0);
		};
		pan.addAdjustmentListener(l);
		amp.addAdjustmentListener(l);
		panel.add(label);
		panel.add(new JLabel("pan"));
		panel.add(pan);
		panel.add(new JLabel("amp"));
		panel.add(amp);
	}

	public void setFaderName(String s) { label.setText(s); }
	/** Moves both scrollbars to the values given. */
	public void setPanAmp(double p, double a) { pan.setValue((int) (p * 100)); amp.setValue((int) (a * 100)); }
	public Component getComponent() { return panel; }
}
