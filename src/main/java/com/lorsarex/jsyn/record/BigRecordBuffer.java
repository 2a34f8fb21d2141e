/*
 * Records a mono signal into one in-memory sample as a repeating JMSL job. The constructor sizes
 * the sample at 44100 frames per second of requested length and sets the repeat pause and count.
 * start() starts the sample writer and queues the sample at the same native time, repeat() only
 * logs how many frames have arrived, and stop() halts the writer. Callers connect a source with
 * connectInput before launching and read the result through getSample.
 */
package com.lorsarex.jsyn.record;

import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.Playable;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.SampleWriter;
import com.softsynth.jsyn.SampleWriter_16F1;
import com.softsynth.jsyn.SquareOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.SynthSample;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class BigRecordBuffer extends MusicJob implements FramesMovedReporter
{
	/**
	 * Mono buffer that receives the recording; its frame count is fixed when the job is built.
	 */
	private SynthSample sample;
	private SampleWriter sampleWriter;
	private double startTime;

	public BigRecordBuffer(double numSec, double analysisPeriod)
	{
		super();
		// Assumes 44100 frames per second, so 1.0 s gives 44100 frames; the cast drops any
		// fraction.
		int numFrames = (int) (numSec * 44100);
		sample = new SynthSample(numFrames, 1); // make this mono
		sampleWriter = new SampleWriter_16F1();
		setRepeatPause(analysisPeriod);
		// The repeat count is rounded up, so 1.0 / 0.3 gives 4 repeats and the job runs until the
		// sample is full.
		setRepeats((int) Math.ceil(numSec / analysisPeriod));
	}

	/* (non-Javadoc)
	 * @see com.softsynth.jmsl.MusicJob#start(double)
	 */
	public double start(double playTime)
	{
		startTime = playTime;
		// Converts the JMSL play time to native ticks so the writer start and the sample queue use
		// the same tick.
		int iStartTime = (int) JMSL.clock.timeToNative(playTime);
		startUnits(iStartTime);
		System.out.println("BigRecordBuffer.start(), capturing");
		// The sample is queued on the writer's port at that same tick, so recording begins when
		// the writer does.
		capture(iStartTime);
		return playTime;
	}

	private void startUnits(int iTime)
	{
		sampleWriter.start(iTime);
	}

	/* (non-Javadoc)
	 * @see com.softsynth.jmsl.MusicJob#stop(double)
	 */
	public double stop(double playTime)
	{
		int numFramesMoved = getNumFramesMoved();
		System.out.println("BigRecordBuffer.stop(), stopping samplewriter, numFrames moved=" + numFramesMoved);
		stopUnits();
		return playTime;
	}

	private void stopUnits() {
		sampleWriter.stop();
	}
	
	private void dump()
	{
		short[] data = new short[sample.getNumFrames()];
		sample.read(data);
		for (int i = 0; i < data.length; i++)
		{
			System.out.println(i + ", " + data[i]);
		}
	}

	/* (non-Javadoc)
	 * @see com.softsynth.jmsl.MusicJob#repeat(double)
	 */
	public double repeat(double playTime)
	{
		int numFramesMoved = getNumFramesMoved();
		System.out.println(playTime + ", bigRecordBuffer " + getRepeatCount() + ", numFrames moved=" + numFramesMoved);
		return playTime;
	}
	
	public int getNumFramesMoved()
	{
		// Frames the writer's sample port has moved into the queued sample; this is what
		// FramesMovedReporter exposes.
		return sampleWriter.samplePort.getNumFramesMoved();
	}

	private void capture(int iTime)
	{
		sampleWriter.samplePort.queue(iTime, sample);
	}
	
	public SynthInput getInput()
	{
		return sampleWriter.input;
	}

	public void connectInput(SynthOutput signalSource)
	{
		signalSource.connect(sampleWriter.input);
	}
	
	public SynthSample getSample()
	{
		return sample;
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

		JSynMusicDevice dev = JSynMusicDevice.instance();
		dev.setFlags(32); //important! otherwise, record has no effect
		dev.open();

		SquareOscillator osc = new SquareOscillator();
		// The envelope starts at full level and steps every Synth.getTickRate() ticks, halving
		// each step: 1.0, 0.5, 0.25, 0.125, 0.0625, silence at step 5, 1/64, silence at step 7,
		// then 1/256 and 1/512.
		int currentTimeInTicks = Synth.getTickCount();
		osc.amplitude.set(currentTimeInTicks, 1.0);
		for (int i = 0; i < 10; i++)
		{
			currentTimeInTicks += Synth.getTickRate();
			double amplitude = (1.0 / Math.pow(2.0, i));
			if (i == 5 || i == 7) amplitude = 0.0;
			osc.amplitude.set(currentTimeInTicks, amplitude);
		}
		osc.frequency.set(100.0);
		osc.start();
		
		double numSec = 1.0;
		// One second with 0.1 s repeat pauses gives 10 repeats, each logging the frames moved so
		// far.
		final BigRecordBuffer bigRecordBuffer = new BigRecordBuffer(numSec, 0.1);
		bigRecordBuffer.connectInput(osc.output);
		bigRecordBuffer.launch(JMSL.now());
		bigRecordBuffer.addStopPlayable(new Playable()
		{
			public double play(double time, Composable parent) throws InterruptedException
			{
				return time;
			}
		});
	}

}
