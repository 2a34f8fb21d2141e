/*
 * Captures one or two channels of synth output into two sample buffers that take turns recording,
 * and writes each finished buffer to a DataOutputStream as 16-bit values. build creates the writer
 * unit and sizes the buffers, and connectPorts wires that unit's input. start runs run on its own
 * thread, which copies out and requeues each buffer in turn. setPause skips the writes but keeps
 * the queue turning, and setOutputStream with close let a caller change files between stop and
 * start.
 */
package com.lorsarex.util;

import com.softsynth.jsyn.SampleWriter_16F1;
import com.softsynth.jsyn.SampleWriter_16F2;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.SynthSample;

import java.io.DataOutputStream;
import java.io.IOException;

public class DirectToDiskRecorder implements Runnable {
	SampleWriter_16F1 monoSampleWriter;
	SampleWriter_16F2 stereoSampleWriter;
	SynthSample mySampA, mySampB;
	public short[] data;
	byte[] byteData;
	int size, frames;
	DataOutputStream outputStream;
	/**
	 * Set by the caller's thread and read by the recording loop, hence volatile.
	 */
	volatile boolean continueRecording, pause;
	int bufferMult;
	boolean mono;
	Thread runner;

	public static final int BIG_ENDIAN=0;
	public static final int LITTLE_ENDIAN=1;

	int endian=BIG_ENDIAN;

	public DirectToDiskRecorder(SynthOutput synthOut, int channelToRecord, int bufferMult, DataOutputStream outputStream) throws IOException {
		build(bufferMult, outputStream, 1);
		connectPorts(synthOut,channelToRecord);
	}
	public DirectToDiskRecorder(SynthOutput synthOut,int chan1,int chan2, int bufferMult, DataOutputStream outputStream) throws SynthException, IOException {
		build(bufferMult, outputStream,2);
		connectPorts(synthOut,chan1,chan2);
	}

	public DirectToDiskRecorder(SynthOutput synthOut0,SynthOutput synthOut1, int bufferMult, DataOutputStream outputStream) throws SynthException, IOException {
		build(bufferMult, outputStream,2);
		connectPorts(synthOut0,synthOut1);
	}

	public DirectToDiskRecorder(int bufferMult, DataOutputStream outputStream,int numChannels) throws SynthException, IOException {
		build(bufferMult, outputStream,numChannels);
	}

	public void setOutputStream(DataOutputStream outputStream) {
		this.outputStream=outputStream;
	}
	void build(int bufferMult, DataOutputStream outputStream,int channels) throws IOException {
		setOutputStream(outputStream);

		mono=channels==1;
		if (mono) {
			monoSampleWriter=new SampleWriter_16F1();
			monoSampleWriter.start();
		} else {
			stereoSampleWriter=new SampleWriter_16F2();
			stereoSampleWriter.start();
		}

		this.bufferMult=bufferMult;
		// One buffer spans bufferMult ticks: bufferMult 128, stereo and 8 frames per tick would
		// give 1024 frames, 2048 shorts in data and 4096 bytes in byteData.
		frames = bufferMult*Synth.getFramesPerTick();
		size = frames*channels;
		data = new short[size];
		byteData=new byte[size*2];

		mySampA = new SynthSample(frames,channels);
		mySampB = new SynthSample(frames,channels);

		System.out.println("BufferSize="+size+" shorts, for "+frames+" frames");

	}

	void connectPorts(SynthOutput synthOut,int channelToRecord) {
		synthOut.connect(channelToRecord,monoSampleWriter.input,0);
	}

		void connectPorts(SynthOutput synthOut,int channel1,int channel2) {
			synthOut.connect(channel1,stereoSampleWriter.input,0);
			synthOut.connect(channel2,stereoSampleWriter.input,1);
		}
		void connectPorts(SynthOutput synthOut0,SynthOutput synthOut1) {
			synthOut0.connect(0,stereoSampleWriter.input,0);
			synthOut1.connect(0,stereoSampleWriter.input,1);
		}

	public SynthInput getInput() {
		if (mono) return monoSampleWriter.input;
		else return stereoSampleWriter.input;
	}
	public void start() {
		// A Thread can be started only once, so stop must clear runner before start is called
		// again.
		if (runner==null)
			runner = new Thread(this);
		continueRecording=true;
		runner.start();
	}

	public void stop() {
		if (runner!=null) {
			continueRecording=false;
			// Waits at most one second, and run checks the flag only once per pair of buffers.
			try { runner.join(1000); } catch (InterruptedException e) {}
			runner = null;
		}
	}

	public void run() {
		try {
			int tZero=Synth.getTickCount();
			// Both buffers are queued back to back, with A covering the first bufferMult ticks.
			// Each wake falls a quarter buffer after a buffer ends, so with bufferMult 128 the
			// first read is at tZero+160, while B is recording.
			int tWake=tZero+(bufferMult/4);
			if (mono) {
				monoSampleWriter.samplePort.clear(tZero);
				monoSampleWriter.samplePort.queue(tZero,mySampA,0,mySampA.getNumFrames());
				monoSampleWriter.samplePort.queue(tZero,mySampB,0,mySampB.getNumFrames());
			} else {
				stereoSampleWriter.samplePort.clear(tZero);
				stereoSampleWriter.samplePort.queue(tZero,mySampA,0,mySampA.getNumFrames());
				stereoSampleWriter.samplePort.queue(tZero,mySampB,0,mySampB.getNumFrames());
			}

			while (continueRecording) {
				tWake+=bufferMult;
				Synth.sleepUntilTick(tWake);
				readData(mySampA);
				// Requeuing A right after the copy puts it behind B, so it is ready when B ends.
				if (mono) monoSampleWriter.samplePort.queue(mySampA,0,mySampA.getNumFrames());
				else stereoSampleWriter.samplePort.queue(mySampA,0,mySampA.getNumFrames());
				// While paused, the buffer is still read and requeued, so timing stays in step and
				// only the file skips that span.
				if (!pause) outputStream.write(convertShortsToBytes(data));
				tWake+=bufferMult;
				Synth.sleepUntilTick(tWake);
				readData(mySampB);
				if (mono) monoSampleWriter.samplePort.queue(mySampB,0,mySampB.getNumFrames());
				else stereoSampleWriter.samplePort.queue(mySampB,0,mySampB.getNumFrames());
				if (!pause) outputStream.write(convertShortsToBytes(data));
			}
		} catch (IOException e) {
			System.out.println("ERROR in DirectToDiskRecorder "+e);
		}
	}

	public void close() throws IOException {
		outputStream.flush();
		outputStream.close();
	}

	public void setPause(boolean b) {
		pause=b;
	}

	void readData(SynthSample s) throws SynthException {
		s.read(0,data,0,s.getNumFrames());
	}
	public void setEndian(int v) {
		this.endian=v;
	}
	byte[] convertShortsToBytes(short[] array) {
		for (int i=0;i<array.length;i++) {
			short sample=array[i];
			if (endian==BIG_ENDIAN) {
				// 0x1234 gives bytes 0x12,0x34 here and 0x34,0x12 in the other branch; the masks
				// drop sign extension, so -1 gives 0xFF,0xFF.
				byteData[i*2]=(byte)((sample & 0xff00)>>8);
				byteData[(i*2)+1]=(byte)(sample & 0x00ff);
			} else {
				byteData[(i*2)+1]=(byte)((sample & 0xff00)>>8);
				byteData[(i*2)]=(byte)(sample & 0x00ff);
			}
		}
		return byteData;
	}

}
