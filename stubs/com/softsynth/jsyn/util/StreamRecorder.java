/* Plain stand-in for the JSyn library (old API): writes its input's frames as 16-bit little-endian
 * interleaved data to a stream in real time while running. No signal is computed: the frames are silence. */
package com.softsynth.jsyn.util;

import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthInput;
import java.io.IOException;
import java.io.OutputStream;

public class StreamRecorder implements Runnable {
	public SynthInput input = new SynthInput();
	OutputStream out;
	int channels, bufTicks, done;
	volatile int end;
	Thread thread;

	public StreamRecorder(OutputStream out, int framesPerBuffer, int numBuffers, int channels) {
		this.out = out;
		this.channels = channels;
		bufTicks = Math.max(1, framesPerBuffer / Synth.getFramesPerTick());
	}

	public void start(int time) {
		done = time;
		end = Integer.MAX_VALUE;
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	/** Returns once every frame up to time has been written. */
	public void stop(int time) {
		end = time;
		try {
			if (thread != null) thread.join();
		} catch (InterruptedException e) {
		}
		thread = null;
	}

	public void run() {
		byte[] silence = new byte[bufTicks * Synth.getFramesPerTick() * channels * 2];
		try {
			for (;;) {
				int t = Math.min(Synth.getTickCount(), end);
				for (long n = (long)(t - done) * Synth.getFramesPerTick() * channels * 2; n > 0; n -= silence.length)
					out.write(silence, 0, (int)Math.min(n, silence.length));
				done = Math.max(done, t);
				if (done >= end) return;
				Synth.sleepUntilTick(Math.min(done + bufTicks, end));
			}
		} catch (IOException e) {
			System.err.println("StreamRecorder: " + e);
		}
	}
}
