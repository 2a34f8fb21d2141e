/*
 * Builds a panel whose scrollbar sets the gain of chosen mixer paths and shows that gain in a
 * label. Moving the scrollbar calls JMSLScrollbarValueChanged, then handleGain, which turns the 0
 * to 100 position into a 0.0 to 1.0 gain, passes it to setMixerGain and updates the label. Gain
 * reaches the mixer only after setMixer and the associate calls are made. The demo main routes two
 * sine oscillators through a 2x2 mixer to the line out.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.view.JMSLScrollbar;
import com.softsynth.jmsl.view.JMSLScrollbarProcessor;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthMixer;
import com.softsynth.jsyn.SynthObject;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
  Control the gain of a channel of a mixer via an scrollbar.
*/

public class MixerGainPanel
	extends Panel
	implements JMSLScrollbarProcessor {
	
	JMSLScrollbar gainScrollbar;
	Label gainLabel;
	SynthMixer mixer;
	int[] inputs;
	int[] outputs;
	
	public MixerGainPanel(int inChannels, int outChannels)
	{
		setLayout(new BorderLayout(10, 4));
		inputs = new int[inChannels];
		outputs = new int[outChannels];
		gainScrollbar = new JMSLScrollbar();
		// Passing this panel as the processor routes value changes to JMSLScrollbarValueChanged,
		// and the 0 to 100 range gives gain steps of 0.01.
		gainScrollbar = new JMSLScrollbar(this, 0, 0, 100);
		gainScrollbar.setSize(100, 12);
		gainScrollbar.setPageIncrement(10);
		gainScrollbar.setLineIncrement(1);
		add("West", gainScrollbar);
		add("East", gainLabel = new Label("gain"));
	}
	
	public void associateInput(int inchannel, int inputIndex)
	{
		inputs[inputIndex] = inchannel;
	}

	public void associateOutput(int outchannel, int outputIndex)
	{
		outputs[outputIndex] = outchannel;
	}
	
	public void setMixer(SynthMixer m)
	{
		mixer = m;
	}
	
	void setMixerGain(double gain)
	{
		// Without a mixer or channel mapping there is nothing to set, so the call does nothing and
		// no error is raised.
		if (mixer == null || inputs.length < 1 || outputs.length < 1)
		{
			return;
		}
		// Handle the case where there is only one input channel: set the gain
		// from that input channel to each of the output channels
		if (inputs.length == 1)
			{
			for (int i = 0; i < inputs.length; i++)
				{	
				for (int j = 0; j < outputs.length; j++)
					{
					// A single input fans out to every output, so one input and two outputs gives
					// two setGain calls.
					mixer.setGain(inputs[i], outputs[j], gain);
					}
				}
			return;
			}
		else
		{
		// otherwise, use one-to-one association between inputs and outputs
		for (int i = 0; i < inputs.length; i++)
			{	
			// Pairs input i with output i, so outputs must hold at least as many entries as
			// inputs, and cross paths keep their gain.
			mixer.setGain(inputs[i], outputs[i], gain);
			}
		}
		}
			
	void handleGain()
	{
		// A scrollbar value of 50 gives a gain of 0.5.
		double gain = gainScrollbar.getValue() / 100.0;
		setMixerGain(gain);
		gainLabel.setText(gain + "");
	}
		
	
	public void setGain(double gain)
	{
		// The cast truncates, so 0.555 becomes 55 and handleGain then applies 0.55.
		int igain = (int)(gain * 100.0);
		gainScrollbar.setValue(igain);
		gainScrollbar.repaint();
		handleGain();
	}
	
	public double getGain()
	{
		return gainScrollbar.getValue() / 100.0;
	}
	
	public void JMSLScrollbarValueChanged(JMSLScrollbar jsb)
	{
		if (jsb == gainScrollbar)
		{
			handleGain();
		}
	}
	
	public static void main(String[] args)
	{
		Synth.startEngine(0);
		SynthObject.enableTracking(true);
		SynthMixer mixer = new SynthMixer(2, 2);
		SineOscillator osc1 = new SineOscillator();
		osc1.amplitude.set(.5);
		osc1.frequency.set(220.0);
		SineOscillator osc2 = new SineOscillator();
		osc2.amplitude.set(.5);
		osc2.frequency.set(280.0);
		LineOut out = new LineOut();
		mixer.connectOutput(0, out.input, 0);
		mixer.connectOutput(1, out.input, 1);
		out.start();
		mixer.start();
		osc1.start();
		osc2.start();
		mixer.connectInput(0, osc1.output, 0);
		mixer.connectInput(1, osc2.output, 0);
		MixerGainPanel mp = new MixerGainPanel(2, 2);
		mp.associateInput(0, 0);
		mp.associateInput(1, 1);
		mp.associateOutput(0, 0);
		mp.associateOutput(1, 1);	
		mp.setMixer(mixer);
				
		// Stops the synth engine before exit when the window closes.
		WindowAdapter myWindowAdapter = new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				Synth.stopEngine();
				System.exit(0);
			}
		};
	    Frame f1 = new Frame("Mixer Panel, (c) 2000 Alex Sample");
	    f1.addWindowListener(myWindowAdapter);
	    f1.add(mp);
		f1.pack();
		f1.setVisible(true);
		
	}
	
}
