/*
 * Plays a loaded sample through a SampleReader_16V1 into a stereo pan unit, and an envelope player
 * drives the reader's amplitude so starts and stops get 1 ms ramps. The static load method builds
 * the sample from a file path or a URL, picking an AIFF or WAV reader by file type. The play and
 * loop methods queue sample frames together with the envelope's attack frame at the same tick, and
 * stopPlaying queues the decay frame. A sample must be set or loaded before any play or loop call,
 * because each of them reads its frame count.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.SampleReader_16V1;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;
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

public class PanningSamplePlayer extends SynthNote
{
   /**
    * Current sample; null until set or loaded, and set to null again when load meets an unknown
    * file type.
    */
   SynthSample sample;
   SampleReader_16V1 mySampler;
   PanUnit panner;
   EnvelopePlayer envPlayer;
   SynthEnvelope envelope;

   public SynthInput rate;
   public SynthInput pan;
   
   public PanningSamplePlayer()
   {
      add( mySampler = new SampleReader_16V1() );
      add( panner = new PanUnit() );
      add( envPlayer = new EnvelopePlayer() );

      // connect envelope to amp, sampler to panner      
      envPlayer.output.connect( mySampler.amplitude );
      mySampler.output.connect( panner.input );

      // set initial amplitude to 1.0
      mySampler.amplitude.set( 1.0 );
      // set initial playback rate to sample playback rate
      mySampler.rate.set( 44100.0 );
      
      addPort( output = panner.output );
      addPort( amplitude = envPlayer.amplitude ); // actually controlling amp of envPlayer
      addPort( rate = mySampler.rate );
      addPort( pan = panner.pan );
      
      // create the default envelope, used for enveloping all notes
      // (strict attack then decay).
      double[] data = { 0.001, 1.0, 0.001, 0.0};
      // Frame 0 is the 1 ms rise to 1.0 and frame 1 is the 1 ms fall to 0; the methods below queue
      // them separately to start and stop playback.
      envelope = new SynthEnvelope( data );
   }

   public void setSample( SynthSample sample )
   {
      this.sample = sample;
   }
  
  public SynthSample getSample()
  {
     return sample;
  }
  
  /**
   * Type 1 builds an AIFF sample and type 2 a WAV sample; any other type prints a message and
   * returns null instead of throwing.
   */
  public static SynthSample load( InputStream stream, int filetype )
     throws IOException, SynthException
  {
     System.out.println( "PanningSamplePlayer.load() "+ filetype );
     SynthSample sample = null;
     switch (filetype)
     {
        case 1: // AIFF
           sample = new SynthSampleAIFF( stream );          
           System.out.println( sample.getNumFrames() + " frames in this AIFF sample" );
           break;
        case 2: // WAV
           sample = new SynthSampleWAV( stream );
           System.out.println( sample.getNumFrames() + " frames in this WAV sample" );
           break;
        default:
           System.out.println( "Unrecognized sample file type "+ filetype );
           break;
     }
     return sample;
  }
  
  public void loadSample( String fileName )
     throws IOException, SynthException
  {
     FileInputStream stream = new FileInputStream( fileName );
     try
     {
        // The stream is closed in finally even when parsing throws, and sample is only replaced
        // once load returns.
        sample = load( stream, SynthSample.getFileType( fileName ));
     }
     finally
     {
        stream.close();
     }
  }
    
    public void loadSample( URL url )
     throws IOException
  {
     InputStream stream = url.openStream();
     // The type is taken from the URL's full text, just as the path version takes it from the file
     // name.
     int sampleType = SynthSample.getFileType( url.toString() );
     try
     {
        sample = load( stream, sampleType );
     }
     finally
     {
        stream.close();
     }
  }
    
  public void playAll( int time )
  {
    // No clear and no envelope frame here: the whole sample is queued behind whatever is pending,
    // and it is heard only if the envelope has already been raised.
    mySampler.samplePort.queue( time, sample, 0, sample.getNumFrames() );
  }

  public void playSegment( int time, int startFrame, int numFrames )
  {
     // keep startFrame below sample.getNumFrames()
     startFrame = Math.min( sample.getNumFrames()-1, startFrame );
     // force numFrames from 1 to sample.getNumFrames()-startFrame
     numFrames = Math.max( 1, Math.min( numFrames, sample.getNumFrames()-startFrame) );
     // Worked clamp for a 100000-frame sample: startFrame 120000 becomes 99999 and numFrames 44100
     // becomes 1, while startFrame 20000 keeps all 44100 frames. A negative startFrame passes
     // through unchanged.
     mySampler.samplePort.clear( time );
     mySampler.samplePort.queue( time, sample, startFrame, numFrames );
     envPlayer.envelopePort.clear( time );
     // Queues only the attack frame, so the amplitude rises in 1 ms and then holds at 1.0 until
     // stopPlaying queues the fall.
     envPlayer.envelopePort.queue( time, envelope, 0, 1 );
  }
  
    public void stopPlaying( int time )
    {
      mySampler.samplePort.clear( time );
      envPlayer.envelopePort.clear( time );
      // Queues frame 1 alone, which ramps the amplitude from its current level to 0 over 1 ms.
      envPlayer.envelopePort.queue( time, envelope, 1, 1 );
    }

  public void loopAll( int time )
  {
    mySampler.samplePort.clear( time );
    // queueLoop keeps repeating the region until the port is cleared, for example by stopPlaying.
    mySampler.samplePort.queueLoop( time, sample, 0, sample.getNumFrames() );
    envPlayer.envelopePort.clear( time );
    envPlayer.envelopePort.queue( time, envelope, 0, 1 );
  }

  public void loopSegment( int time, int startLoop, int loopSize )
  {
    mySampler.samplePort.clear( time );
    // startLoop and loopSize are used as given; unlike playSegment, they are not clamped to the
    // sample length.
    mySampler.samplePort.queueLoop( time, sample, startLoop, loopSize );
    envPlayer.envelopePort.clear( time );
    envPlayer.envelopePort.queue( time, envelope, 0, 1 );
  }

  /** Test Panning Player by loading in "Ace" wav file from JMSLScoreSamples, and play a segment
   * of it in modulating output panning intervals. */  
  public static void main(String args[])
  {
    try
    {
      Synth.startEngine(0);
      SynthObject.enableTracking( true );
     
      PanningSamplePlayer psp = new PanningSamplePlayer();
      psp.loadSample( "F:/JMSLScoreWork/JMSLScoreSamples/oneaceloop.wav" );
      
      LineOut out = new LineOut();
      psp.output.connect( 0, out.input, 0 );
      psp.output.connect( 1, out.input, 1 );
      psp.start();
      out.start();

      int i=0;
      for( i=0; i<20; i++ )
      {
         // Segment i starts i seconds from now at frame 20000+10000*i and lasts 44100 frames, one
         // second at the default rate; the stop half a second later cuts it to half. Each call
         // reads the tick count afresh.
         psp.playSegment( Synth.getTickCount()+(int)(i*Synth.getTickRate()), 20000+i*10000, 44100 );
         psp.stopPlaying( Synth.getTickCount()+(int)((i+0.5)*Synth.getTickRate()) );
      }
      
      Frame f = new Frame("Sample Player");
      WindowAdapter myWindowAdapter = new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                   Synth.stopEngine();
                  System.exit(0);
              }
          }; 
      f.addWindowListener(myWindowAdapter);

      f.setLayout( new GridLayout(0,1) );
      // Each fader writes directly into one of the note's exposed ports; rate spans 0 to twice the
      // default 44100.
      f.add( new PortFader( psp.amplitude, "amp", 0.5, 0.0, 1.0 ) );
      f.add( new PortFader( psp.rate, "rate", 44100.0, 0.0, 88200.0 ) );
      f.add( new PortFader( psp.pan, "pan", 0.0, -1.0, 1.0 ) );
      f.add( new UsageDisplay() );
      f.setSize( 500, 300 );
      f.setVisible( true );

    }
      catch (IOException e) 
      {
        System.out.println( ""+ e );
      }
  }
}
