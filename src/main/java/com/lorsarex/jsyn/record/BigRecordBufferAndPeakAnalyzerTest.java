/*
 * Records ten seconds of one signal into a BigRecordBuffer while a PeakRecorder runs alongside,
 * both launched together in a ParallelCollection so they share a start time. When the buffer job
 * stops, its stop playable finishes the peak recorder, prints the collected peaks, then prints the
 * contiguous regions found with a 0.002 threshold.
 */
package com.lorsarex.jsyn.record;

import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.ParallelCollection;
import com.softsynth.jmsl.Playable;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.SquareOscillator;
import com.softsynth.jsyn.Synth;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class BigRecordBufferAndPeakAnalyzerTest
{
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

		double numSec = 10.0;
		final BigRecordBuffer bigRecordBuffer = new BigRecordBuffer(numSec, 0.1);
		final PeakRecorder peakRecorder = new PeakRecorder(0.1);

		// False selects the decaying square-wave test tone; true records from the audio line input
		// instead.
		final boolean USE_LINE_IN = false;
		if (!USE_LINE_IN) {
			SquareOscillator osc = new SquareOscillator();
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
			
			// Both jobs take the same source, so the peak data and the recording describe one
			// signal.
			peakRecorder.connectInput(osc.output);
			bigRecordBuffer.connectInput(osc.output);
		} else {
			LineIn lineIn = new LineIn();
			lineIn.start();
			
			peakRecorder.connectInput(lineIn.output);
			bigRecordBuffer.connectInput(lineIn.output);
		}
		
		ParallelCollection parCol = new ParallelCollection(bigRecordBuffer, peakRecorder);
		parCol.launch(JMSL.now());
		bigRecordBuffer.addStopPlayable(new Playable()
		{
			public double play(double time, Composable parent) throws InterruptedException
			{
				peakRecorder.finish();
				peakRecorder.getPeaks().print();
				// Set before getContiguousPeakRegions is called, so the region split uses this
				// threshold.
				peakRecorder.setThreshold(0.002);
				peakRecorder.getContiguousPeakRegions().print();
				return time;
			}
		});
	}
}
