/*
 * Shows a labelled scrollbar that sets a SynthInput to a value between 0 and 1 in steps of 0.01. A
 * text label next to it shows the current value. Each scrollbar change sets the input right away
 * and updates the label.
 */
package com.lorsarex.jsyn;

import com.didkovsky.portview.PVLabel;
import com.didkovsky.portview.PVScrollbar;
import com.didkovsky.portview.PVScrollbarListener;
import com.softsynth.jmsl.view.PVLabelAdapter;
import com.softsynth.jmsl.view.PVPanelAdapter;
import com.softsynth.jsyn.SynthInput;

import java.awt.FlowLayout;

public class GainControlPanel extends PVPanelAdapter implements PVScrollbarListener {
    private PVScrollbar gainScrollbar;
    private SynthInput gain;
    private PVLabel gainLabel;

    public GainControlPanel(SynthInput gain) {
        this.gain = gain;
        this.setLayout(new FlowLayout());

        // implies that synthinput is 0.01 resolution. This should be calculated based on input.min and max
        gainScrollbar = new PVScrollbar((int)(gain.get()*100),0,100);
        gainScrollbar.setSize(100,20);
        gainScrollbar.addPVScrollbarListener(this);


        this.add(new PVLabelAdapter("gain").getComponent());
        this.add(gainScrollbar.getComponent());
        gainLabel = new PVLabelAdapter(valueToString(gain.get()));
        this.add(gainLabel.getComponent());
    }

    // maps the scrollbar range 0..100 to a gain of 0..1
    public void notifyScrollbarValueChanged(PVScrollbar sb) {
        double value = ((double)sb.getValue())/100;
        if (sb == gainScrollbar) {
            gain.set(value);
            gainLabel.setText(valueToString(value));
        }
    }

    /**
     * Pads or cuts the text to four characters, so 0.5 becomes "0.50", 1.0 becomes "1.00" and
     * 0.333 becomes "0.33".
     */
    private String valueToString(double value) {
        String vstr = ""+value;
        if (vstr.length() == 3) vstr = vstr+"0";
        if (vstr.length() > 4) vstr = vstr.substring(0, 4);
        return vstr;
    }
}
