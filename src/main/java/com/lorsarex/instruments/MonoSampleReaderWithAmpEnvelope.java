/*
 * SynthNote that plays a queued sample through a 16-bit mono reader whose amplitude comes from an
 * envelope player. It exposes the envelope's amplitude and the reader's rate, sample queue and
 * output as its ports. setStage selects one of four envelope segments and queues it at a given
 * time.
 */
package com.lorsarex.instruments;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.SampleReader_16V1;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthSampleQueue;

public class MonoSampleReaderWithAmpEnvelope extends SynthNote
{
    public static final double ENVELOPE_RAMP_DUR = (0.01);  //10 ms
    public static final double  ENVELOPE_GENTLEONRAMP_DUR = (0.5);  //500 ms
    public static final double ENVELOPE_OFFRAMP_DUR = (1.0);   //one second    
    protected SampleReader_16V1 sampleReader;
    public SynthInput amplitude;
    public SynthInput rate;
    public SynthSampleQueue samplePort;
    private SynthEnvelope envelope;
    private EnvelopePlayer envelopePlayer;

    public MonoSampleReaderWithAmpEnvelope() {  this( Synth.getSharedContext() ); }

    public MonoSampleReaderWithAmpEnvelope( SynthContext context)
    {
      add( sampleReader = new SampleReader_16V1( context ) );
      add( envelopePlayer = new EnvelopePlayer( context ));
      // Because the envelope output drives the reader's amplitude, the exposed amplitude port
      // scales the envelope, not the reader directly.
      envelopePlayer.output.connect(sampleReader.amplitude);
      addPort( amplitude = envelopePlayer.amplitude);
      addPort( samplePort = sampleReader.samplePort );
      addPort( rate = sampleReader.rate );
      // output is the inherited SynthNote port, here bound to the reader's output.
      addPort( output = sampleReader.output);
      
        // four segments: ramp on, ramp off, hold at zero, gentle ramp on
        double[] envData = {
            ENVELOPE_RAMP_DUR, 1.0, 
            ENVELOPE_RAMP_DUR, 0.0, 
            1.0, 0.0, 
            ENVELOPE_GENTLEONRAMP_DUR, 1.0};

        
        // Four (duration, value) pairs: 0.01 up to 1.0, 0.01 down to 0.0, 1.0 held at 0.0, then
        // 0.5 up to 1.0. Segment index i is the one queued for stage i.
        envelope = new SynthEnvelope(envData);

        envData = null;
    }
    
    // queues the envelope segment whose index equals the stage
    public void setStage(int time, int stage)
    {
        // Only stages 0 and 3, the two ramps up, also start the note. Any stage outside 0 to 3
        // does nothing.
        switch (stage) {
          case 0:
          {
            start(time);
            // Clearing first drops pending segments, so the new segment begins at time instead of
            // waiting behind earlier queued ones.
            envelopePlayer.envelopePort.clear(time);
            envelopePlayer.envelopePort.queue(time, envelope, 0, 1);
            break;
          }
          case 1:
          {
              envelopePlayer.envelopePort.clear(time);
              envelopePlayer.envelopePort.queue(time, envelope, 1, 1);
              break;
          }
          case 2:
          {
              envelopePlayer.envelopePort.clear(time);
              envelopePlayer.envelopePort.queue(time, envelope, 2, 1);
              break;
          }
          case 3:
          {
            start(time);
            envelopePlayer.envelopePort.clear(time);
            envelopePlayer.envelopePort.queue(time, envelope, 3, 1);
            break;
          }

        default:
            break;
        }

    }
    

}
