/* Plain stand-in for the JMSL music framework: one labelled pan/amp control per instrument output, showing the values set; no audio is mixed. */
package com.softsynth.jmsl;

import com.softsynth.jmsl.view.PanAmpPanel;
import java.awt.*;
import java.util.Vector;
import javax.swing.JPanel;

public class JMSLMixerContainer {
	Vector instruments = new Vector(), panAmps = new Vector(), panels = new Vector();
	JPanel panel = new JPanel(new GridLayout(0, 1));

	public JMSLMixerContainer() {
	}

	/**
	 * This stub's start does nothing; JMSL's own mixer container starts its JSyn mixer here.
	 */
	public void start() {
	}

	public void addInstrument(Instrument ins) {
		addInstrument(ins, 0.5, 0.5);
	}

	public void addInstrument(Instrument ins, double pan, double amp) {
		int n = ins instanceof InstrumentAdapter ? ((InstrumentAdapter) ins).getNumOutputs() : 1;
		for (int i = 0; i < n; i++) {
			PanAmpPanel p = new PanAmpPanel(pan, amp, this);
			p.setFaderName(ins.getName() + (n > 1 ? " " + i : ""));
			p.fader = instruments.size();
			instruments.addElement(ins);
			panAmps.addElement(new double[] { pan, amp });
			panels.addElement(p);
			panel.add(p.getComponent());
		}
	}

	public void panAmpChange(int fader, double pan, double amp) {
		double[] a = (double[]) panAmps.elementAt(fader);
		((PanAmpPanel) panels.elementAt(fader)).setPanAmp(pan, amp);
		a[0] = pan;
		a[1] = amp;
	}

	public double getPan(int fader) { return ((double[]) panAmps.elementAt(fader))[0]; }
	public double getAmp(int fader) { return ((double[]) panAmps.elementAt(fader))[1]; }
	public int getNumFaders() { return panAmps.size(); }
	public Instrument getInstrument(int fader) { return (Instrument) instruments.elementAt(fader); }
	public Component getPanAmpControlPanel() { return panel; }
}
