/*
 * Tracks the pitch of an input signal at a fixed interval and echoes it with a sine tone. The
 * constructor creates the result shape, starts the pitch detector and builds a silent sine
 * oscillator routed to line out. Each repeat reads the detector's period and confidence, appends a
 * playtime, frequency and confidence row, and on a confident reading retunes and sounds the
 * oscillator. stop() halts only the detector.
 */
package com.lorsarex.jsyn.record;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.PitchDetector;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.SquareOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthOutput;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class FrequencyAnalyzer extends MusicJob
{
	private PitchDetector pitchDetector = new PitchDetector();
	private MusicShape frequencies;
	private SineOscillator osc;
	private LineOut out;
	
	public FrequencyAnalyzer(double analysisInterval)
	{
		super();
		setRepeatPause(analysisInterval);
		// Integer.MAX_VALUE repeats keep the job running until it is stopped from outside.
		setRepeats(Integer.MAX_VALUE);
		buildFrequencies();
		startUnits();
		buildFollower();
	}

	private void buildFollower()
	{
		osc = new SineOscillator();
		osc.start();
		out = new LineOut();
		out.start();
		osc.output.connect(out.input);
		// Starts silent; repeat raises the amplitude only on a reading with confidence above 0.1.
		osc.amplitude.set(0.0);
	}

	private void buildFrequencies()
	{
		frequencies = new MusicShape(3);
		frequencies.setDimensionName(0, "playtime");
		frequencies.setDimensionName(1, "frequency");
		frequencies.setDimensionName(2, "confidence");
	}

	private void startUnits()
	{
		pitchDetector.start();
	}

	private void stopUnits()
	{
		pitchDetector.stop();
	}

	public double stop(double playTime)
	{
		stopUnits();
		return playTime;
	}
	
	public void connectInput(SynthOutput signalSource)
	{
		signalSource.connect(pitchDetector.input);
	}

	/* (non-Javadoc)
	 * @see com.softsynth.jmsl.MusicJob#repeat(double)
	 */
	public double repeat(double playTime)
	{
		double currentPeriod = Math.abs(pitchDetector.period.get());
		// The period is taken in frames at 44100 per second, so a period of 100 gives 441 Hz; a
		// zero period is stored as 0 Hz instead of being divided.
		double currentFrequency = currentPeriod == 0 ? 0 : 44100.0 / currentPeriod;
		double currentConfidence = Math.abs(pitchDetector.confidence.get());
		// Every reading is stored, including low-confidence ones that the gate below ignores.
		frequencies.add(playTime, currentFrequency, currentConfidence);
		if (currentConfidence > 0.1)
		{
			// Folds the frequency down by octaves until it is at most 1100 Hz, e.g. 3000 becomes
			// 1500 then 750; the stored row keeps the unfolded value.
			while (currentFrequency > 1100) {
				currentFrequency = currentFrequency / 2.0;
			}
			System.out.println("FrequencyAnalyzer freq = " + currentFrequency + ", confidence=" + currentConfidence);
			osc.frequency.set(currentFrequency);
			// Nothing here sets the amplitude back to zero, so after a confident reading the tone
			// keeps its last frequency through later low-confidence readings.
			osc.amplitude.set(0.5);
		}
		return playTime;
	}

	public MusicShape getPeaks()
	{
		return frequencies;
	}
	
	public static void main(String[] args)
	{
		JFrame jFrame = new JFrame("close to quit");
		jFrame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				Synth.stopEngine();
				System.exit(0);
			}
		});
		jFrame.setSize(new Dimension(320, 200));
		jFrame.setVisible(true);

		final boolean USE_OSC = false;
		SynthOutput synthOutput = null;
		if (USE_OSC) {
			Synth.startEngine(0);
			SquareOscillator osc = new SquareOscillator();
			int currentTimeInTicks = Synth.getTickCount();
			osc.amplitude.set(currentTimeInTicks, 1.0);
			for (int i = 0; i < 10; i++)
			{
				currentTimeInTicks += Synth.getTickRate();
				double amplitude = (1.0 / Math.pow(2.0, i));
				if (i == 5 || i == 7) amplitude = 0.0;
				osc.amplitude.set(currentTimeInTicks, amplitude);
				double freq = 100.0 * (Math.pow(2.0, i));
				osc.frequency.set(currentTimeInTicks, freq);
			}
			osc.frequency.set(100.0);
			osc.start();
			synthOutput = osc.output;
		} else {
			Synth.startEngine(32); //important! otherwise, record has no effect
			LineIn in = new LineIn();
			in.start();
			synthOutput = in.output;
		}
		double numSec = 3600.0;
		FrequencyAnalyzer frequencyAnalyzer = new FrequencyAnalyzer(0.1);
		frequencyAnalyzer.connectInput(synthOutput);
		frequencyAnalyzer.launch(JMSL.now());
	}
}
