package com.lorsarex.view;

import com.lorsarex.util.BucketOfShorts;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

public class WaveformPanelFromBucketOfShorts {
	public WaveformPanelFromBucketOfShorts() {
		super();
	}
	/** builds a UI with a vertical stack of WaveformDisplayCanvases.
	 *  alternates each panel  background between gray and light gray
	 */
	static public Panel getWaveformPanel(BucketOfShorts bucket, int w, int h) {
		Panel p = new Panel();
		// A single column, with one row per canvas added.
		p.setLayout(new GridLayout(0,1));
		int i=0;
		Color[] colors = new Color[]{Color.lightGray,Color.gray};

		Vector shorts = bucket.getShorts();
		for(Enumeration e = shorts.elements(); e.hasMoreElements();){
			short[] d = (short[]) e.nextElement();
			WaveformDisplayCanvas c = new WaveformDisplayCanvas(w,h);
			// Starts with light gray and then alternates with gray, one colour per array in the
			// bucket.
			c.setBackground(colors[i++%2]);
			c.setData(d);
			p.add(c);
		}		
		return p;
	}

}
