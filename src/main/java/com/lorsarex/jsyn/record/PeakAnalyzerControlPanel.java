/*
 * Shows a scrollbar and label for editing a PeakAnalyzer's threshold in hundredths from 0 to 1.
 * Each scrollbar change writes the new threshold into the analyzer, refreshes the label, then
 * notifies every registered ThresholdChangedListener in the order they were added.
 */
package com.lorsarex.jsyn.record;

import com.didkovsky.portview.PVLabel;
import com.didkovsky.portview.PVScrollbar;
import com.didkovsky.portview.PVScrollbarListener;
import com.softsynth.jmsl.JMSL;

import java.awt.FlowLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

public class PeakAnalyzerControlPanel extends JPanel implements PVScrollbarListener
{

	private PVScrollbar peakThresholdScrollbar;
	private PVLabel peakThresholdLabel;
	private PeakAnalyzer peakAnalyzer;
	private Vector listeners = new Vector();
	
	public PeakAnalyzerControlPanel(PeakAnalyzer peakAnalyzer)
	{
		super();
		setLayout(new FlowLayout());
		this.peakAnalyzer = peakAnalyzer;
		// Scales the current threshold to scrollbar units with truncation, so 0.257 starts the bar
		// at 25.
		int defaultThreshold = (int) (peakAnalyzer.getThreshold() * 100.0);
		peakThresholdScrollbar = new PVScrollbar(defaultThreshold, 0, 100);
		peakThresholdScrollbar.addPVScrollbarListener(this);
		peakThresholdScrollbar.setSize(200,30);
		peakThresholdScrollbar.setPageIncrement(10);
		peakThresholdScrollbar.setLineIncrement(1);
		peakThresholdLabel = JMSL.getViewFactory().createLabel(getThresholdLabelText());
		add(peakThresholdScrollbar.getComponent());
		add(peakThresholdLabel.getComponent());
	}
	
	private String getThresholdLabelText()
	{
		return "threshold=" + peakAnalyzer.getThreshold();
	}
	
	/* (non-Javadoc)
	 * @see com.didkovsky.portview.PVScrollbarListener#notifyScrollbarValueChanged(com.didkovsky.portview.PVScrollbar)
	 */
	public void notifyScrollbarValueChanged(PVScrollbar sb)
	{
		// Scrollbar value 25 gives threshold 0.25; the analyzer is updated before listeners run,
		// so they can read the new value from it as well.
		double threshold = sb.getValue() / 100.0;
		peakAnalyzer.setThreshold(threshold);
		peakThresholdLabel.setText(getThresholdLabelText());
		Enumeration e = listeners.elements();
		while (e.hasMoreElements())
		{
			ThresholdChangedListener listener = (ThresholdChangedListener) e.nextElement();
			listener.notifyThresholdChanged(this, threshold);
		}
	}
	
	public void addThresholdChangedListener(ThresholdChangedListener listener)
	{
		// Duplicates are not checked, so a listener added twice is notified twice.
		listeners.addElement(listener);
	}

}
