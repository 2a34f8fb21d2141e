/*
 * Ring-modulates two sound files: each is loaded into its own 16-bit sample reader, and the two
 * reader outputs are multiplied sample by sample, so the circuit output is their product. The
 * readers' amplitude and rate inputs are exposed as ports. bang and bangLoop queue the loaded
 * samples on both readers for the same tick, so they start together. The constructor loads both
 * files, so it must finish before either trigger method is called.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.SampleReader_16V1;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.SynthSample;
import com.softsynth.jsyn.view11x.UsageDisplay;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

/**
 * SampleRing.java -  uses MultiplyUnit, two SampleReaders
 */
public class SampleRing extends SynthCircuit {

  SynthSample sample1, sample2;
  SampleReader_16V1 SampleReader1, SampleReader2;
  MultiplyUnit mult;

  public SynthOutput output;
  public SynthInput amp1, amp2;
  public SynthInput rate1, rate2;

  public SampleRing(String filename1, String filename2) throws IOException, SynthException {
    // Build units for synth chain
    add(SampleReader1 = new SampleReader_16V1());
    SampleReader1.amplitude.set(1.0);
    // A rate of 44100 frames per second plays a sample recorded at that rate at its own pitch; the
    // rate1 and rate2 ports can change it later.
    SampleReader1.rate.set(44100.0);
    
    add(SampleReader2 = new SampleReader_16V1());
    SampleReader2.amplitude.set(1.0);
    SampleReader2.rate.set(44100.0);
    
    add( mult = new MultiplyUnit() );  // output of two sample reads multiplied together
    
    //    connect readers to input of the multiply unit
    SampleReader1.output.connect( mult.inputA );
    SampleReader2.output.connect( mult.inputB );
    
    // Only the product leaves the circuit; the separate reader outputs are not exposed.
    addPort(output = mult.output);
    addPort(amp1 = SampleReader1.amplitude);
    addPort(amp2 = SampleReader2.amplitude);
    addPort(rate1 = SampleReader1.rate);
    addPort(rate2 = SampleReader2.rate);
    sample1 = SampleLoader.load(filename1);
    sample2 = SampleLoader.load(filename2);
  }
  
  /**
   * Any value other than 1 selects the second sample, so 0 or 3 also return sample2's frame count.
   */
  public int numFrames( int which )
  { if( which == 1 ) return sample1.getNumFrames();
    return sample2.getNumFrames(); }
  
  public void bang(int time) throws SynthException {
    // Both whole samples are queued for the same tick, so their frames line up from the first one;
    // each plays once.
    SampleReader1.samplePort.queue(time, sample1, 0, sample1.getNumFrames());
    SampleReader2.samplePort.queue(time, sample2, 0, sample2.getNumFrames());

 }
  
  // clear both readers and loop each sample over the given range

  public void bangLoop(int time, int startLoop1, int loopSize1, int startLoop2, int loopSize2) throws SynthException {
    // Clearing at the same time first drops data still queued on that reader, so the loop begins
    // at time rather than after that data.
    SampleReader1.samplePort.clear(time);
    SampleReader1.samplePort.queueLoop(time, sample1, startLoop1, loopSize1 );
    SampleReader2.samplePort.clear(time);
    SampleReader2.samplePort.queueLoop(time, sample2, startLoop2, loopSize2 );

  }
  
  public void bangLoop(int time) {
  	// Loops each whole sample, from frame 0 for its full length.
  	bangLoop(time,0,sample1.getNumFrames(),0,sample2.getNumFrames());
  }
  public static void main(String[] args) {
    try {
      Synth.startEngine(0);
      SynthObject.enableTracking(true);
      SampleRing ssp = new SampleRing("F:\\audio\\sampleset\\mono\\Track 26.wav",
                                      "F:\\audio\\sampleset\\mono\\Track  8.wav" );
      LineOut out = new LineOut();
      // The mono product feeds both LineOut channels, 0 and 1.
      ssp.output.connect(0, out.input, 0);
      ssp.output.connect(0, out.input, 1);
      ssp.start();
      out.start();
      ssp.bangLoop(Synth.getTickCount());
      Frame f = new Frame("Sample Ring Player");
      WindowAdapter myWindowAdapter = new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}};
		f.addWindowListener(myWindowAdapter);
		f.add(new UsageDisplay());
		f.setSize(400,100);
		f.setVisible(true);

    } catch (IOException e2) {
      System.out.println("" + e2);
    }
  }
}
