/*
 * Wraps a live audio input as a JMSL instrument. The constructor attaches it to the JSyn music
 * device and mixer and creates the input unit. open and close start and stop that unit at a
 * scheduled time, and the output methods expose its single output. The main opens the device, adds
 * the instrument to a running mixer, starts the input and shows the mixer's pan and amp panel.
 */
package com.lorsarex.instruments;

import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.LineIn;

import java.awt.Dimension;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class LineInInstrument extends InstrumentAdapter {
	
	LineIn lineIn;
	
	public LineInInstrument() {
		super();
		setMusicDevice( JSynMusicDevice.instance() );
        setMixerClassName("com.softsynth.jmsl.jsyn.JSynMixer");
        setName("LineIn");
        lineIn = new LineIn();
	}
	
    public double open(double time) {
        // The JMSL time is converted to the clock's native ticks and truncated to int, so
        // JMSL.clock must be set beforehand. The caller gets back the time it passed in,
        // unchanged.
        int itime = (int)JMSL.clock.timeToNative( time );
        lineIn.start( itime );
        return time;
    }

    public double close(double time) {        
        // Mirrors open: the same conversion, stopping the input at that tick.
        int itime = (int)JMSL.clock.timeToNative( time );
        lineIn.stop( itime );
        return time;
    }
    
    public Object getOutput() {
    	return lineIn.output;
    }
    
    public Object getOutput(int n) {
    	// The index is ignored: every n returns the one output, which matches getNumOutputs
    	// returning 1.
    	return lineIn.output;
    }
    
    public int getNumOutputs() {
    	return 1;
    }

	public static void main(String[] args) {
		
		Label l = new Label();
		
		JSynMusicDevice dev = JSynMusicDevice.instance();
		dev.setFlags(32);
		// The device is opened before the instrument is created; the instrument's constructor also
		// calls JSynMusicDevice.instance().
		dev.open();
		
		LineInInstrument ins = new LineInInstrument();
		
		JMSLMixerContainer mixer = new JMSLMixerContainer();
		mixer.start();
		mixer.addInstrument(ins);
		
		// Input starts at the current time, once the instrument is in the started mixer.
		ins.open(JMSL.now());
		
		JFrame j = new JFrame("line in ins");
		j.setPreferredSize(new Dimension(320, 200));
		j.addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window closes the music devices before the program exits.
				JMSL.closeMusicDevices();
				System.exit(0);
		}});
		
		j.add(mixer.getPanAmpControlPanel());
		
		j.pack();
		j.setVisible(true);
	}

}
