/*
 * MusicJob that captures a fixed-length block of mono audio. Start starts a 16-bit SampleWriter
 * and queues its SynthSample once. Each repeat queues the same sample again and returns the time
 * that fill should end, and stop stops the writer. Whatever is connected to getInput gets written;
 * getShorts and dump read the sample's current contents.
 */
package com.lorsarex.jsyn;

import com.softsynth.jmsl.MusicJob;
import com.softsynth.jsyn.SampleWriter;
import com.softsynth.jsyn.SampleWriter_16F1;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthSample;

public class SampleGrabber extends MusicJob {
     SynthSample sample;
     SampleWriter sampleWriter;
     
     /**
      * @param numFrames The number of frames (shorts) that can be stored into the SynthSample. 
      */
     public SampleGrabber(int numFrames) { 
          // One channel, to match the mono SampleWriter_16F1 below.
          sample = new SynthSample(numFrames, 1);
          sampleWriter = new SampleWriter_16F1();
     }

     public double start( double playTime ) {
          sampleWriter.start();
          capture();
          return  playTime;
     }        
     /* @see com.softsynth.jmsl.MusicJob#stop(double)
      */
     public double stop(double playTime) { 
          sampleWriter.stop();
          return playTime;
     }
     
     private void capture()
     {
          sampleWriter.samplePort.queue(sample);
     }
     
     public SynthInput getInput()
     {
          return sampleWriter.input;
     }
     
     public short[] getShorts()
     {
          short data[] = new short[sample.getNumFrames()];
          sample.read(data);
          return data;
     }
     
     public void dump()
     {
          short data[] = new short[sample.getNumFrames()];
          sample.read(data);
          for (int i = 0; i < data.length; i++)
          {
               System.out.println (i + ", " + data[i]);
          }
     }
    
     /**
      * Allows the same SampleGrabber to be used over and over as a MusicObject. 
      */
     public double repeat (double playTime)
     {
          capture();
          // One fill lasts frame count over frame rate seconds, so the job's next repeat falls
          // when the sample has been written again.
          double durationOfCapture = sample.getNumFrames() / Synth.getFrameRate();
          return playTime + durationOfCapture;
     }
     
     
    /**
     * Standalone test: sets the sine frequency to frame rate over frame count so one cycle spans
     * the sample, then queues the sample once. It reads the sample at once and again after 100 ms,
     * then waits about one fill length before printing.
     */
    public static void main (String args[])
    {
          // Start the synthesis engine.
          Synth.startEngine(0);
          
          int numFrames = 2048;
          SynthSample sample = new SynthSample(numFrames, 1);
          SampleWriter_16F1 sampleWriter = new SampleWriter_16F1();
          
          SineOscillator osc = new SineOscillator();
          
          osc.amplitude.set(1.0);
          osc.frequency.set(Synth.getFrameRate() / sample.getNumFrames());
          osc.start();
          osc.output.connect(sampleWriter.input);
          sampleWriter.start();
          
          sampleWriter.samplePort.queue(sample);
          
          short data[] = new short[sample.getNumFrames()];
          
          sample.read(data);
          
          try {
               Thread.sleep(100);
          } catch (InterruptedException e) {
               e.printStackTrace();
          }

          sample.read(data);

          try {
               // At 44100 frames per second, 1000 * 2048 / 44100 gives about 46 ms.
               Thread.sleep((long) (1000 * sample.getNumFrames() / Synth.getFrameRate()));
          } catch (InterruptedException e) {
               e.printStackTrace();
          }     
          
          for (int i = 0; i < data.length; i++)
          {
               System.out.println (i + ", " + data[i]);
          }
          
          
    }
    
}
