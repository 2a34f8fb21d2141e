/*
 * Drives three recorders and a mixer against a free-running sine source and polls with short
 * sleeps until audio has arrived. The capture panel is clicked through record and stop and checked
 * against its listener notices. The continuous recorder is run paused and then unpaused. The
 * grabber has to be configured before build, and its normalize step is checked on arrays that the
 * test puts in by hand.
 */
package com.lorsarex.jsyn;

import static org.junit.Assert.*;

import com.softsynth.jsyn.SineOscillator;
import java.awt.Container;
import java.util.Vector;
import javax.swing.JButton;
import org.junit.Test;

public class RecordersTest {

	@Test
	public void capturePanelRecordsFromRecordToStopAndTellsItsListeners() throws InterruptedException {
		// The panel is built for two channels, which is why the frame count is checked against
		// half the data length further down.
		SampleCapturePanel p = new SampleCapturePanel(2, new SineOscillator().output);
		final Vector heard = new Vector();
		p.addSampleCaptureListener(new SampleCaptureListener() {
			public void notifyRecording(SampleCapturer c) {
				heard.addElement("recording " + c.getSampleData().length);
			}

			public void notifyStopped(SampleCapturer c) {
				heard.addElement("stopped " + c.getSampleData().length);
			}
		});
		// There is no data before the first recording.
		assertNull(p.getSampleData());
		// The record and stop buttons are the first two children of the panel's component.
		JButton record = (JButton)((Container)p.getComponent()).getComponent(0), stop = (JButton)((Container)p.getComponent()).getComponent(1);
		assertFalse(stop.isEnabled());
		record.doClick(0);
		assertFalse(record.isEnabled());
		// Polls for up to 20 seconds (2000 × 10 ms) until some samples have arrived.
		for (int i = 0; i < 2000 && p.getSampleData().length == 0; i++) Thread.sleep(10);
		stop.doClick(0);
		assertTrue(record.isEnabled());
		// The recording notice fires while the data is still empty, and the stopped notice reports
		// the final length.
		assertEquals("recording 0", heard.elementAt(0));
		int n = p.getSampleData().length;
		assertEquals("stopped " + n, heard.elementAt(1));
		assertTrue(n > 0);
		// The data is interleaved two-channel audio, so its length is even and the sample holds n
		// / 2 frames.
		assertEquals(0, n % 2);
		assertEquals(n / 2, p.getSynthSample().getNumFrames());
		assertEquals(2, p.getSynthSample().getChannelsPerFrame());
	}

	@Test
	public void continuousRecorderDropsPausedBuffersAndStartsAnewAfterStop() throws InterruptedException {
		ContinuousSampleRecorder r = new ContinuousSampleRecorder(new SineOscillator().output, 0, 4);
		// While paused, the queued buffers are dropped, so the first stop leaves no data behind.
		r.setPause(true);
		r.start();
		for (int i = 0; i < 2000 && r.monoSampleWriter.samplePort.getQueued().size() < 3; i++) Thread.sleep(10);
		r.stop();
		assertEquals(0, r.getConcatenatedData().length);
		r.setPause(false);
		r.start();
		for (int i = 0; i < 2000 && r.buffers.isEmpty(); i++) Thread.sleep(10);
		r.stop();
		int n = r.getConcatenatedData().length, frames = 4 * com.softsynth.jsyn.Synth.getFramesPerTick();
		// Each buffer holds 4 ticks of frames, so the data must be a whole number of buffers, at
		// least two of them. The recorder is mono, which makes the frame count equal to n.
		assertTrue(n >= 2 * frames);
		assertEquals(0, n % frames);
		assertEquals(n, r.getSynthSample().getNumFrames());
	}

	@Test
	public void periodicGrabberCollectsItsGrabsAndNormalizesThemToFullScale() throws InterruptedException {
		PeriodicSampleGrabber g = new PeriodicSampleGrabber();
		// Calling build before the count, length and source are set must throw.
		try {
			g.build();
			fail();
		} catch (RuntimeException e) {
		}
		g.setNumSamples(2);
		g.setSampleLengthInSec(0.01);
		g.setSignalSource(new SineOscillator().output);
		g.build();
		g.launch(com.softsynth.jmsl.JMSL.now());
		for (int i = 0; i < 2000 && g.isRunning(); i++) Thread.sleep(10);
		assertEquals(2, g.getNumSamples());
		// A grab of 0.01 s at a 44100 Hz rate gives the expected 441 samples.
		assertEquals(441, ((short[])g.getShorts().elementAt(0)).length);
		// The grabs are replaced with known arrays so that normalize can be checked exactly.
		g.getShorts().setElementAt(new short[] { -16384, 100, 0 }, 0);
		g.getShorts().setElementAt(new short[] { 32767, 5 }, 1);
		g.getShorts().addElement(new short[] { 0, 0 });
		g.normalize();
		// Each array is scaled by its own peak. With a peak of 16384, 100 × 32767 / 16384 ≈ 199.99
		// comes back as 199, so the result is truncated; the array already at 32767 is unchanged,
		// and the all-zero array is expected back as zeros.
		assertArrayEquals(new short[] { -32767, 199, 0 }, (short[])g.getShorts().elementAt(0));
		assertArrayEquals(new short[] { 32767, 5 }, (short[])g.getShorts().elementAt(1));
		assertArrayEquals(new short[] { 0, 0 }, (short[])g.getShorts().elementAt(2));
	}

	@Test
	public void redNoiseMixerFadersCountOnlyTheRedNoiseControlledSignals() {
		RedNoiseControlledMixer m = new RedNoiseControlledMixer();
		RedNoiseControlledGainPan a = m.addRNControlledSignal(new SineOscillator().output);
		// The linear signal sits between the two red-noise signals but is not counted by the fader
		// index.
		m.addLinearSignal(new SineOscillator().output).set(0.5);
		RedNoiseControlledGainPan b = m.addRNControlledSignal(new SineOscillator().output);
		double aMax = a.gainMax.get();
		// Index 1 reaches b, the second red-noise signal, and leaves a's gain maximum untouched.
		m.setGainMax(1, 0.3);
		m.setPanWidth(0, 0.7);
		assertEquals(0.3, b.gainMax.get(), 0);
		assertEquals(aMax, a.gainMax.get(), 0);
		assertEquals(0.7, a.panWidth.get(), 0);
		assertNotSame(m.getOutput(0), m.getOutput(1));
		// Output -1 is expected to be the same object as output 1.
		assertSame(m.getOutput(1), m.getOutput(-1));
	}
}
