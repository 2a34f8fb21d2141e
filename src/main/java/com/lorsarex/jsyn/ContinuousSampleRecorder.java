/*
 * Captures JSyn signals into memory using a mono or stereo SampleWriter that is fed two
 * equal-sized SynthSamples back to back. A background thread waits for a sample to be written,
 * reads it into a scratch array, queues it again behind the other, and stores a copy unless
 * paused. The constructors choose the channel count and may connect source ports; otherwise
 * callers connect to getInput. start() and stop() control the thread, and getConcatenatedData or
 * getSynthSample join the stored copies.
 */
package com.lorsarex.jsyn;

import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.LinearLag;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.RedNoise;
import com.softsynth.jsyn.SampleReader;
import com.softsynth.jsyn.SampleReader_16F1;
import com.softsynth.jsyn.SampleReader_16F2;
import com.softsynth.jsyn.SampleWriter_16F1;
import com.softsynth.jsyn.SampleWriter_16F2;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.SynthSample;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

/*
Records continuously by queueing two reusable samples alternately to a SampleWriter.
Each filled buffer is copied into a list; the copies are concatenated on request.
*/
public class ContinuousSampleRecorder implements Runnable {

    SampleWriter_16F1 monoSampleWriter;
    SampleWriter_16F2 stereoSampleWriter;
    SynthSample mySampA;
    SynthSample mySampB;
    /**
     * Scratch array holding exactly one sample's frames × channels shorts, which every read
     * overwrites.
     */
    private short[] data;
    /**
     * Volatile, so a stop() from another thread is seen by the run loop.
     */
    volatile boolean continueRecording;
    boolean pause;
    /**
     * Engine ticks per buffer; it sets both the buffer size and how far apart the thread's wake
     * times are.
     */
    int bufferMult;
    boolean mono;
    Thread runner;
    /**
     * Holds the copies in recording order, and start() replaces it, which discards any earlier
     * recording.
     */
    Vector buffers = new Vector();

    public ContinuousSampleRecorder(SynthOutput outPort, int partNum, int bufferMult) {
        this.build(bufferMult, 1);
        connectPorts(outPort, partNum);
    }

    public ContinuousSampleRecorder(SynthOutput outPort, int partNum0, int partNum1, int bufferMult) {
        this.build(bufferMult, 2);
        connectPorts(outPort, partNum0, partNum1);
    }


    public ContinuousSampleRecorder(SynthOutput outPort0, SynthOutput outPort1, int bufferMult) {
        this.build(bufferMult, 2);
        connectPorts(outPort0, outPort1);
    }


    /**
     * Connects nothing, so the caller must feed getInput(). A numChannels of 1 selects the mono
     * writer and any other value the stereo writer.
     */
    public ContinuousSampleRecorder(int bufferMult, int numChannels) {
        this.build(bufferMult, numChannels);
    }


    void build(int bufferMult, int channels) {
        mono = channels == 1;
        if (mono) {
            monoSampleWriter = new SampleWriter_16F1();
            monoSampleWriter.start();
        } else {
            stereoSampleWriter = new SampleWriter_16F2();
            stereoSampleWriter.start();
        }
        this.bufferMult = bufferMult;
        // For example, bufferMult 128 with 2 channels gives 128 × framesPerTick frames per sample,
        // and twice that many shorts in data.
        int frames = bufferMult * Synth.getFramesPerTick();
        int size =  frames* channels;
        data = new short[size];
        mySampA = new SynthSample(frames,channels);
        mySampB = new SynthSample(frames,channels);
        System.out.println("BufferSize="+size+" shorts, for "+frames+" frames");


    }

    void connectPorts(SynthOutput outPort, int partNum) {
        outPort.connect(partNum, monoSampleWriter.input, 0);
    }

    void connectPorts(SynthOutput outPort, int partNum0, int partNum1) {
        outPort.connect(partNum0, stereoSampleWriter.input, 0);
        outPort.connect(partNum1, stereoSampleWriter.input, 1);
    }

    void connectPorts(SynthOutput outPort0, SynthOutput outPort1) {
        outPort0.connect(0, stereoSampleWriter.input, 0);
        outPort1.connect(0, stereoSampleWriter.input, 1);
    }

    public SynthInput getInput() {
        if (mono) {
            return monoSampleWriter.input;
        } else {
            return stereoSampleWriter.input;
        }
    }


    /**
     * A Thread can be started only once, so start must not be called again until stop has cleared
     * runner.
     */
    public void start() {
        if (runner == null) {
            runner = new Thread(this);
        }
        continueRecording = true;
        buffers = new Vector();
        runner.start();
    }

    /**
     * The loop checks the flag only after both buffers, so ending can take up to 2 × bufferMult
     * ticks. join gives up after one second, yet runner is nulled anyway so the next start makes a
     * new thread.
     */
    public void stop() {
        if (runner != null) {
            continueRecording = false;
            try {
                runner.join(1000);
            } catch (InterruptedException e) {
                // do nothing
            }
            runner = null;
        }
    }

    //  Fill up one buffer while the other is being written.
    //   Wake up every bufferMult ticks
    public void run() {
        // Clearing the port drops samples queued by an earlier run. Queuing both samples at tZero
        // lets the writer fill A and then B without a gap.
        int tZero = Synth.getTickCount();
        int tWake = tZero + bufferMult/4; // arbitrary delay to allow engine to initialize
        if (mono) {
            monoSampleWriter.samplePort.clear(tZero);
            monoSampleWriter.samplePort.queue(tZero, mySampA, 0, mySampA.getNumFrames());
            monoSampleWriter.samplePort.queue(tZero, mySampB, 0, mySampB.getNumFrames());
        } else {
            stereoSampleWriter.samplePort.clear(tZero);
            stereoSampleWriter.samplePort.queue(tZero, mySampA, 0, mySampA.getNumFrames());
            stereoSampleWriter.samplePort.queue(tZero, mySampB, 0, mySampB.getNumFrames());
        }
        while (continueRecording) {
            /* Wake up just before A is finished. */
            tWake += bufferMult;
            // The first wake is at tZero + bufferMult + bufferMult/4, so with 128 that is tick
            // tZero+160. By then A's 128 ticks have been written and B is being filled.
            Synth.sleepUntilTick(tWake);
            readData(mySampA);
            if (mono) {
                // Queued with no time, A is added behind B, so the writer always has the next
                // buffer ready.
                monoSampleWriter.samplePort.queue(mySampA, 0, mySampA.getNumFrames());
            } else {
                stereoSampleWriter.samplePort.queue(mySampA, 0, mySampA.getNumFrames());
            }
            // copy measured data to its own array
            if (!pause) {
                // Pausing skips only the store; reading and queuing go on, so resuming leaves a
                // gap in the recording rather than a delay.
                copyToBuffers(data);
            }

            /* Wake up just before B is finished. */
            tWake += bufferMult;
            Synth.sleepUntilTick(tWake);
            // Read and queued the same way as A, which keeps the A/B order stable on every pass.
            readData(mySampB);
            if (mono) {
                monoSampleWriter.samplePort.queue(mySampB, 0, mySampB.getNumFrames());
            } else {
                stereoSampleWriter.samplePort.queue(mySampB, 0, mySampB.getNumFrames());
            }
            if (!pause) {
                copyToBuffers(data);
            }

        }
    }

    /**
     * The copy is needed because the next readData overwrites data.
     */
    private void copyToBuffers(short[] shrts) {
       short[] datacopy = new short[shrts.length];
        System.arraycopy(shrts,0,datacopy,0,shrts.length);
        buffers.addElement(datacopy);

    }

    public void setPause(boolean b) {
        pause = b;
    }


    void readData(SynthSample s) throws SynthException {
        // Reads all of the sample's frames into the start of data, which is sized for exactly that
        // many.
        s.read(0, data, 0,  s.getNumFrames());
    }

    /**
     * A mono sample has as many frames as shorts, and a stereo one half as many. For example, two
     * stereo buffers of 256 shorts each join into 512 shorts, which is 256 frames.
     */
    public SynthSample getSynthSample() {
        short[] concatenatedData = this.getConcatenatedData();
            SynthSample synthSample;
            if (mono) {
                synthSample = new SynthSample(concatenatedData.length);
            } else {
                // interleaved stereo: two shorts per frame
                synthSample = new SynthSample(concatenatedData.length / 2, 2);
            }
            synthSample.write(concatenatedData);
            concatenatedData = null;
            return synthSample;
    }



    /**
     * Lengths are summed first so only one array is allocated. totalShorts counts
     * frames × channels. With no buffers the result is an empty array. Both passes
     * walk one copy of the buffer list, so a buffer the recorder adds meanwhile is left for the
     * next call.
     */
    public  short[] getConcatenatedData() {
        int totalShorts = 0;
        Vector bufferList = (Vector)buffers.clone();
        Enumeration e = bufferList.elements();
        short[] d;
        while (e.hasMoreElements()) {
            d = (short[])e.nextElement();
            totalShorts +=d.length;
        }

        short[] concatenatedData = new short[totalShorts];
        int shortsSoFar = 0;
        e = bufferList.elements();
        while (e.hasMoreElements()) {
            d = (short[])e.nextElement();
            System.arraycopy(d,0,concatenatedData,shortsSoFar,d.length);
            shortsSoFar += d.length;
        }

        return concatenatedData;

    }


    /**
     * Demo that records a sine wave, panned by red noise, in stereo using 128-tick buffers. The
     * buttons start recording, stop it, and play back what was recorded.
     */
    public static void main(String[] args) {

        Synth.startEngine(0);
        SynthObject.enableTracking(true);
        LinearLag lag = new LinearLag();
        lag.input.set(200.0);
        lag.time.set(60.0);
        lag.start();

        SineOscillator osc = new SineOscillator();
        lag.output.connect(osc.frequency);
        osc.amplitude.set(1.0);
        osc.start();

        lag.output.connect(osc.frequency);
        // The lag, set earlier to 200 with a time of 60, now moves the sine's frequency toward
        // 1000.
        lag.input.set(1000.0);

        RedNoise redNoise = new RedNoise();
        redNoise.start();
        redNoise.amplitude.set(1.0);
        redNoise.frequency.set(3.0);

        final PanUnit pan = new PanUnit();
        pan.start();
        redNoise.output.connect(pan.pan);
        osc.output.connect(pan.input);


        final LineOut out = new LineOut();
        out.start();
        // Fixed to false, so the stereo wiring and stereo recorder are always used.
        boolean mono=false;
        if (mono) {
        osc.output.connect(0, out.input, 0);
        osc.output.connect(0, out.input, 1);
        } else {
            pan.output.connect(0, out.input, 0);
            pan.output.connect(1, out.input, 1);
        }

        final ContinuousSampleRecorder recorder;
        if (mono) {
            recorder = new  ContinuousSampleRecorder(osc.output,0,128);
        } else {
            recorder = new  ContinuousSampleRecorder(pan.output,0,1,128);
        }



        Frame f = new Frame("JSyn sample recorder by Jordan Mills");
        Button grab = new Button("START RECORDING");
        grab.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ev) {
                recorder.start();
            }
        });

        Button stop = new Button("STOP RECORDING");
        stop.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ev) {
                recorder.stop();

            }
        });

        Button play = new Button("PLAY BACK SAMPLE");
        play.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ev) {
                SynthSample sam = recorder.getSynthSample();
                System.out.println("Num frames recorded: "+sam.getNumFrames()+", channels: "+sam.getChannelsPerFrame());
                SampleReader reader;
                // Each press makes a new reader that matches the channel count, and a mono
                // recording feeds both output channels.
                if (sam.getChannelsPerFrame() == 1) {
                    reader = new SampleReader_16F1();
                    reader.output.connect(0, out.input, 0);
                    reader.output.connect(0, out.input, 1);
                } else {
                    reader = new SampleReader_16F2();
                    reader.output.connect(0, out.input, 0);
                    reader.output.connect(1, out.input, 1);
                }

                reader.start();
                // The whole sample is queued once, so it plays a single time.
                reader.samplePort.queue(sam);
            }
        });

        f.setLayout(new GridLayout(0, 1));
        f.add(grab);
        f.add(stop);
        f.add(play);
        f.pack();
        f.setVisible(true);
       f.addWindowListener( new WindowAdapter () {
  public void windowClosing(WindowEvent e)
  {
      Synth.stopEngine();
      System.exit(0);
    }
} );
    }





}
