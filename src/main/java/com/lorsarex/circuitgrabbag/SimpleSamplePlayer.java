/*
 * Plays one sound file through a 16-bit sample reader whose output, amplitude and rate become the
 * circuit's ports. A file or URL is opened, its type is judged from its name, and the stream is
 * read into the sample field. Every bang and bangLoop variant queues that sample on the reader,
 * either once or looped, and some can clear the reader's queue first. A sample must be loaded or
 * set before any trigger or getNumFrames call.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.SampleReader_16V1;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.SynthSample;
import com.softsynth.jsyn.SynthSampleAIFF;
import com.softsynth.jsyn.SynthSampleWAV;
import com.softsynth.jsyn.view11x.PortFader;
import com.softsynth.jsyn.view11x.UsageDisplay;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SimpleSamplePlayer extends SynthCircuit {

  /**
   * The sample that every trigger method queues; it stays null until a load succeeds or setSample
   * is called.
   */
  SynthSample sample;
  SampleReader_16V1 mySampler;

  public SynthInput amplitude, rate;

  public SimpleSamplePlayer() {
    //Build units for synth chain
    add( mySampler = new SampleReader_16V1() );
    mySampler.amplitude.set(1.0);
    // 44100 frames per second plays a sample recorded at that rate at its own pitch.
    mySampler.rate.set(44100.0);
    addPort(output = mySampler.output);
    addPort(amplitude = mySampler.amplitude);
    addPort(rate = mySampler.rate);
  }
  
  public SimpleSamplePlayer(String filename) throws IOException, SynthException {
  	this();
    loadSample( filename );
    // Prints the sample's sustain markers; an unrecognized type has left no sample.
    if (sample != null)
      System.out.println("" + sample.getSustainBegin() + ", " + sample.getSustainEnd() + ", " + sample.getSustainSize() );
  }

  public void setSample( SynthSample s )
  {
  	sample = s;
  }
  public SynthSample getSample()
  { return sample; }
  
  // filetype: 1 = AIFF, 2 = WAV
  public void load( InputStream stream, int filetype ) throws IOException, SynthException {
        // Types 1 and 2 build AIFF and WAV samples from the stream; any other value prints a
        // message and leaves sample as it was, which is null for a new player.
        switch (filetype) {
            case 1:
                sample = new SynthSampleAIFF(stream);
				System.out.println("" + sample.getNumFrames() + " frames in this AIFF sample");
                break;
            case 2:
                sample = new SynthSampleWAV( stream );
				System.out.println("" + sample.getNumFrames() + " frames in this WAV sample");
                break;
            default:
                System.out.println("Unrecognized sample file type " + filetype);
        }
  }

  public void loadSample(String fileName) throws IOException, SynthException
  {
      FileInputStream stream = new FileInputStream(fileName);
      // The type is judged from the name string alone; the finally block closes the stream even
      // when load throws.
      int sampleType = SynthSample.getFileType(fileName);
      try {
          load(stream,sampleType);
      } finally {
          stream.close();
      }
  }

  public void loadSample(URL url) throws IOException
  {
      InputStream stream = url.openStream();
      // The URL's full text is used in place of a file name when judging the type.
      int sampleType = SynthSample.getFileType(url.toString());
      try {
          load(stream,sampleType);
      } finally {
          stream.close();
      }
  }


	public void clear(int time)
	{
		mySampler.samplePort.clear( time );
	}
	
	public void clear()
	{
		mySampler.samplePort.clear( );
	}
	
	public void bang(int time) throws SynthException 
	{
		// Queues the whole sample once, from frame 0; with no clear, it plays after any data
		// already queued on the reader.
		mySampler.samplePort.queue(time, sample, 0, sample.getNumFrames());	
	}
  
	public void bang(int time, int startFrame, int numFrames, boolean clearFlag) throws SynthException 
	{
		if (clearFlag)
	    	mySampler.samplePort.clear( time ); 
		// For example, startFrame 1000 and numFrames 500 play frames 1000 to 1499.
		mySampler.samplePort.queue(time, sample, startFrame, numFrames);
	}
  
	// loop it, clearing the queue first
	public void bangLoop(int time, int startLoop, int loopSize) throws SynthException {
		// Always clears first, so the new loop replaces whatever the reader was playing.
		bangLoop(time,startLoop,loopSize,true);
	}

	public void bangLoop(int time) throws SynthException {
		bangLoop(time,true);
	}
	public void bangLoop(int time, int startLoop, int loopSize, boolean clearFlag) throws SynthException {
		if (clearFlag)
	    	mySampler.samplePort.clear( time );
	    mySampler.samplePort.queueLoop(time, sample, startLoop, loopSize );
	}
	  
	public void bangLoop(int time, boolean clearFlag) throws SynthException {
		if (clearFlag)
	    	mySampler.samplePort.clear( time );
	    // Loops the whole sample, from frame 0 through its last frame.
	    mySampler.samplePort.queueLoop(time, sample, 0, sample.getNumFrames());
	}
	
	public int getNumFrames() {
		return sample.getNumFrames();
	}

  public static void main(String[] args) {
    try {
      Synth.startEngine(0);
      SynthObject.enableTracking(true);
      String fname = "/jwork/com/lorsarex/hellcafe/hellcafesamples/sample1.wav" ;
      
      SimpleSamplePlayer ssp = new SimpleSamplePlayer( fname );
      LineOut out = new LineOut();
      ssp.output.connect(0, out.input, 0);
      ssp.output.connect(0, out.input, 1);
      ssp.start();
      out.start();
      // Starts looped playback at once; the clear at the same tick finds an empty queue here.
      ssp.bangLoop(Synth.getTickCount());
      Frame f = new Frame("Sample Player");
      WindowAdapter myWindowAdapter = new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}};
		f.addWindowListener(myWindowAdapter);
      f.setLayout( new GridLayout(0,1) );
      f.add( new PortFader( ssp.amplitude, "amp", 0.5, 0.0, 1.0 ) );
      // The rate fader runs up to 88200, twice the default rate, so the sample can play up to an
      // octave higher.
      f.add( new PortFader( ssp.rate, "rate", 44100.0, 0.0, 88200.0 ) );
      f.add(new UsageDisplay());
      f.setSize(500,300);
      f.setVisible(true);
      
    } catch (Exception e2) {
      System.out.println("" + e2);
    }
  }
}
