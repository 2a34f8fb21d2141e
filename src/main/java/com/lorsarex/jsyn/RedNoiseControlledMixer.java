/*
 * Mixes mono sources into one stereo pair. Each added source gets its own left and right
 * BusWriter, and all writers feed two shared BusReaders. In each channel a MultiplyUnit scales the
 * signal by an ExponentialLag, so gain changes glide instead of jumping. Sources added through
 * addRNControlledSignal first pass through a RedNoiseControlledGainPan, and the fader-index
 * setters reach those circuits in the order they were added. Sources added through addLinearSignal
 * go to both sides equally and are controlled through the returned lag input.
 */
package com.lorsarex.jsyn;

import com.lorsarex.util.WAVRecorderPanel;
import com.softsynth.jsyn.BusReader;
import com.softsynth.jsyn.BusWriter;
import com.softsynth.jsyn.ExponentialLag;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.SynthOutput;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Vector;

public class RedNoiseControlledMixer extends SynthCircuit
{
	BusReader leftBusReader;
	BusReader rightBusReader;
	Vector busWriters = new Vector();
	/**
	 * Gives the fader indexes used by the setters: 0 for the first addRNControlledSignal call, 1
	 * for the next, and so on.
	 */
	Vector redNoiseControlledGainPanCircuits = new Vector();
	Vector expLags = new Vector();
	Vector multiplyUnits = new Vector();
	
	public RedNoiseControlledMixer()
	{
		// The two readers are added as units of this circuit, whereas the per-source units made by
		// the helpers are started one by one as they are created.
		add(leftBusReader = new BusReader());
		add(rightBusReader = new BusReader());
	}
	
	/**
	 * Wires source → gain/pan circuit → left and right multipliers → bus writers, and returns the
	 * circuit so the caller can set its controls or hand it to a panel.
	 */
	public RedNoiseControlledGainPan addRNControlledSignal(SynthOutput sourceOutput)
	{
		BusWriter leftBusWriter = gimmeBusWriter();
		leftBusWriter.busOutput.connect(leftBusReader.busInput);
		BusWriter rightBusWriter = gimmeBusWriter();
		rightBusWriter.busOutput.connect(rightBusReader.busInput);
		RedNoiseControlledGainPan redNoiseControlledGainPan = gimmeRedNoiseControlledGainPan();
		
		// Each channel's lag starts at 0 with a 1.51 s half-life, so setting its input to 1.0
		// below fades the channel in: half level after about 1.51 s, three quarters after about
		// 3.02 s.
		ExponentialLag leftExpLag = gimmeExpLag();
		
		MultiplyUnit leftMult = gimmeMult();
		// Output part 0 of the gain/pan circuit drives the left channel and part 1 (below) the
		// right.
		redNoiseControlledGainPan.output.connect(0, leftMult.inputA, 0);
		leftExpLag.output.connect(leftMult.inputB);
		leftMult.output.connect(0, leftBusWriter.input, 0);
		
		ExponentialLag rightExpLag = gimmeExpLag();
		
		MultiplyUnit rightMult = gimmeMult();
		redNoiseControlledGainPan.output.connect(1, rightMult.inputA, 0);
		rightExpLag.output.connect(rightMult.inputB);
		rightMult.output.connect(0, rightBusWriter.input, 0);
		
		sourceOutput.connect(redNoiseControlledGainPan.input);
		
		double gain = 1.0;
		leftExpLag.input.set(gain);
		rightExpLag.input.set(gain);
		
		return redNoiseControlledGainPan;
	}
	
	/**
	 * Adds a source with no gain/pan modulation. One multiplier feeds both writers, so the source
	 * is centred, and the returned lag input acts as its gain control. The source is not put in
	 * the fader list, so the index setters cannot reach it.
	 */
	public SynthInput addLinearSignal(SynthOutput sourceOutput)
	{
		BusWriter leftBusWriter = gimmeBusWriter();
		leftBusWriter.busOutput.connect(leftBusReader.busInput);
		BusWriter rightBusWriter = gimmeBusWriter();
		rightBusWriter.busOutput.connect(rightBusReader.busInput);
		
		ExponentialLag expLag = gimmeExpLag();
		// Overrides the 1.51 s default, so a value set on the returned input closes half the
		// remaining distance every 0.1 s.
		expLag.halfLife.set(0.1);
		
		MultiplyUnit mult = gimmeMult();
		sourceOutput.connect(0, mult.inputA, 0);
		expLag.output.connect(mult.inputB);
		mult.output.connect(0, leftBusWriter.input, 0);
		mult.output.connect(0, rightBusWriter.input, 0);
		
		double gain = 1.0;
		expLag.input.set(gain);
		
		return expLag.input;
	}
	
	private BusWriter gimmeBusWriter()
	{
		BusWriter busWriter = new BusWriter();
		busWriters.addElement(busWriter);
		busWriter.start();
		return busWriter;
	}
	
	private RedNoiseControlledGainPan gimmeRedNoiseControlledGainPan()
	{
		RedNoiseControlledGainPan circuit = new RedNoiseControlledGainPan();
		redNoiseControlledGainPanCircuits.addElement(circuit);
		circuit.start();
		return circuit;
	}
	
	private MultiplyUnit gimmeMult()
	{
		MultiplyUnit mult = new MultiplyUnit();
		multiplyUnits.addElement(mult);
		mult.start();
		return mult;
	}
	
	/**
	 * Unlike the other helpers, this one also sets a start level of 0.0 and a default half-life;
	 * callers may change either afterwards.
	 */
	private ExponentialLag gimmeExpLag()
	{
		ExponentialLag expLag = new ExponentialLag();
		expLag.input.set(0.0);
		expLag.halfLife.set(1.51);
		expLag.start();
		expLags.addElement(expLag);
		return expLag;
	}
	
	// warn: not checking for out of range
	private RedNoiseControlledGainPan getCircuit (int faderIndex)
	{
		return (RedNoiseControlledGainPan)redNoiseControlledGainPanCircuits.elementAt(faderIndex);
	}
	
	/**
	 * The setters that take a time pass it to SynthInput.set(time, value), which schedules the
	 * value for that synth tick. The overloads without a time apply the value at once.
	 */
	public void setGainMin (int time, int faderIndex, double val)
	{
		RedNoiseControlledGainPan circuit = getCircuit(faderIndex);
		circuit.gainMin.set (time, val);
	}
	
	public void setGainMax (int time, int faderIndex, double val)
	{
		RedNoiseControlledGainPan circuit = getCircuit(faderIndex);
		circuit.gainMax.set (time, val);
	}
	
	public void setGainFrequency (int time, int faderIndex, double val)
	{
		RedNoiseControlledGainPan circuit = getCircuit(faderIndex);
		circuit.gainFrequency.set (time, val);
	}
	
	public void setPanWidth (int time, int faderIndex, double val)
	{
		RedNoiseControlledGainPan circuit = getCircuit(faderIndex);
		circuit.panWidth.set (time, val);
	}
	
	public void setPanFrequency (int time, int faderIndex, double val)
	{
		RedNoiseControlledGainPan circuit = getCircuit(faderIndex);
		circuit.panFrequency.set (time, val);
	}
	
	public void setGainMin (int faderIndex, double val)
	{
		RedNoiseControlledGainPan circuit = getCircuit(faderIndex);
		circuit.gainMin.set (val);
	}
	
	public void setGainMax (int faderIndex, double val)
	{
		RedNoiseControlledGainPan circuit = getCircuit(faderIndex);
		circuit.gainMax.set (val);
	}
	
	public void setGainFrequency (int faderIndex, double val)
	{
		RedNoiseControlledGainPan circuit = getCircuit(faderIndex);
		circuit.gainFrequency.set (val);
	}
	
	public void setPanWidth (int faderIndex, double val)
	{
		RedNoiseControlledGainPan circuit = getCircuit(faderIndex);
		circuit.panWidth.set (val);
	}
	
	public void setPanFrequency (int faderIndex, double val)
	{
		RedNoiseControlledGainPan circuit = getCircuit(faderIndex);
		circuit.panFrequency.set (val);
	}
	
	/**
	 * Part 0 gives the left bus; any other value, not only 1, gives the right.
	 */
	public SynthOutput getOutput (int part)
	{
		if (part == 0)
			return leftBusReader.output;
		else
			return rightBusReader.output;
	}
	
	/**
	 * Demo: plays the mixer on the stereo line out and sends it to a WAV recorder panel as well.
	 * It then adds a 440 Hz sine at amplitude 0.66 through addLinearSignal, with a fader on its
	 * gain.
	 */
	public static void main(String[] args)
	{
		Synth.startEngine(0);
		SynthObject.enableTracking( true );
		
		Frame f = new Frame("close to quit");
		f.setLayout(new FlowLayout());
		f.setSize(320, 200);
		f.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) { Synth.stopEngine(); System.exit(0);}
		});
		f.setVisible(true);
		
		LineOut out = new LineOut();
		out.start();
		
		RedNoiseControlledMixer mixer = new RedNoiseControlledMixer();
		mixer.start();
		mixer.getOutput(0).connect(0, out.input, 0);
		mixer.getOutput(1).connect(0, out.input, 1);
		
		Synth.getTickCount();
		WAVRecorderPanel recorderPanel = new WAVRecorderPanel();
		try {
			recorderPanel.buildWAVRecorder("RedNoiseControlledMixer.WAV", 2);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		mixer.getOutput(0).connect(0, recorderPanel.getInput(), 0);
		mixer.getOutput(1).connect(0, recorderPanel.getInput(), 1);
		f.add (recorderPanel);
		f.pack();
		
		Panel mixerControlPanel = new Panel();
		mixerControlPanel.setLayout(new GridLayout(4, 0, 10, 10));
		f.add(mixerControlPanel);
		

		double baseFreq = 500.0;
		for (int i = 0; i < 00; i++)
		{
			SineOscillator osc = new SineOscillator();
			int numer = (int) (Math.random() * 12.0 + 1.0);
			int denom = (int) (Math.random() * 12.0 + 1.0);
			System.out.println( "" + ( numer ) + " /  " + denom );
			double freq = baseFreq * numer / denom;
			osc.frequency.set(freq);
			osc.amplitude.set(1.0);
			osc.start();
			
			RedNoiseControlledGainPan gainer = mixer.addRNControlledSignal(osc.output);
			RedNoiseControlledGainPanPanel redNoiseControlledGainPanPanel = new RedNoiseControlledGainPanPanel(gainer);
			mixerControlPanel.add(redNoiseControlledGainPanPanel.getComponent());
			f.pack();
			
			System.out.println( i + ") freq = " + freq +", usage: " + Synth.getUsage());
			try { Thread.sleep( 5000 ); } catch (InterruptedException e) { e.printStackTrace(); }
		}

			SineOscillator osc = new SineOscillator();
			osc.start();
			osc.frequency.set(440.0);
			osc.amplitude.set(0.66);
			
			// The fader sets the lag's target gain, and the 0.1 s half-life smooths each move.
			SynthInput gain = mixer.addLinearSignal(osc.output);
			GainControlPanel gainFader = new GainControlPanel(gain);
			mixerControlPanel.add(gainFader.getComponent());
			f.pack();
	}
}
