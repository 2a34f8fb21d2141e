/*
 * Implements a plucked note as a noise-excited delay loop. The delay output passes through a
 * one-zero filter, is scaled by the feedback gain and added to envelope-shaped white noise, and
 * that sum feeds the delay again. The delay time comes from the frequency port as 1/frequency
 * minus a fixed 0.0002 s, computed by the divide and subtract units. A short envelope sets the
 * noise amplitude, so each stage-0 call injects a brief burst that the loop then recirculates.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.DivideUnit;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.Filter_1o1z;
import com.softsynth.jsyn.InterpolatingDelayUnit;
import com.softsynth.jsyn.MultiplyAddUnit;
import com.softsynth.jsyn.SubtractUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.WhiteNoise;

public class NewPlucker extends SynthNote
{
    InterpolatingDelayUnit  iDelay;
    Filter_1o1z flt1o1z;
    MultiplyAddUnit multAdd;
    EnvelopePlayer envPlay;
    SynthEnvelope envelope;
	WhiteNoise wtNoise;
    DivideUnit div;
    SubtractUnit  sub;
    
    
    public SynthInput feedback;
 	public SynthInput rate;



	public NewPlucker()
    {
        this( Synth.getSharedContext() );
    }

    public NewPlucker( SynthContext synthContext )
    {
        super( synthContext );

	    // 0.2 seconds max.
        add( iDelay = new InterpolatingDelayUnit( synthContext,  0.2) );
        add( flt1o1z = new Filter_1o1z( synthContext) );
        add( multAdd = new MultiplyAddUnit( synthContext) );
        add( envPlay = new EnvelopePlayer( synthContext ));
     	
     	double A1 = 0.0008695223247740188;
     	double S0 = 0.98750;
     	double H1 = 0.0027892427441821993;
     	double H0 = 0.5958333333333333;
     	double P1 = 0.003949555272816447;
     	double P0 = 0.225;
     	double E1 = 0.004347611623870096;
     	double E0 = 0.0;

     	// The envelope is laid out as four duration/level pairs totalling about 12 ms, and it ends
     	// at level 0.
     	double [] theEnv = new double [] { A1, S0, H1, H0, P1, P0, E1, E0 };
		envelope = new SynthEnvelope( synthContext, theEnv );

	    theEnv = null;
		// With no sustain or release loop, the envelope plays straight through once it is queued.
		envelope.setSustainLoop( -1, -1);
		envelope.setReleaseLoop( -1, -1);


        add( wtNoise = new WhiteNoise(synthContext) );

        add( div = new DivideUnit( synthContext ) );
        add( sub = new SubtractUnit( synthContext ) );
        
		iDelay.output.connect( flt1o1z.input );
     	flt1o1z.output.connect( multAdd.inputB );
     	// This closes the loop: multAdd computes inputA*inputB + inputC, which is feedback times
     	// the filtered delay output plus the noise.
     	multAdd.output.connect( iDelay.input );
     	// The pluck envelope drives the noise amplitude, and the note's amplitude port scales that
     	// envelope.
     	envPlay.output.connect( wtNoise.amplitude );
     	wtNoise.output.connect( multAdd.inputC );
     
        // Frequency is the divisor, so div outputs 1.0 / frequency.
        addPort( frequency =  div.inputB, "frequency");
        frequency.setup( 0.0, 349.22923456435507, 2000.0);
        
        addPort( amplitude =  envPlay.amplitude, "amplitude");
        amplitude.setup( 0.0, 0.5, 1.0);
        
        addPort( output =  iDelay.output, "output");
        
        div.output.connect( sub.inputA );
        div.inputA.set( 1.0 );
        
        // At the default frequency of about 349.23 Hz, the delay is 1/349.23 - 0.0002 ≈ 0.00266 s.
        // The 0.2 s buffer holds the delay only while frequency stays above about 5 Hz.
        sub.output.connect( iDelay.delay );
        sub.inputB.set( 0.0002 );
		
		addPort( feedback = multAdd.inputA, "feedback" );
		feedback.setup( 0.9, 0.98, 1.0 );

		addPort( rate = envPlay.rate, "rate" );
		rate.setup( 0.0, 1.0, 2.0 );
   }

    /** Restart and start the pluck envelope on stage 0, release it on stage 1.
     * @see com.softsynth.jsyn.SynthNote#setStage(int,int)
     */
    public void setStage(int time, int stage)
    {
        switch(stage)
        {
            case 0:
            	// Stopping, clearing and restarting at the same tick discards any envelope frames
            	// still queued from an earlier pluck before the new one is queued.
            	stop(time);
                envPlay.envelopePort.clear(time);
                
                envPlay.envelopePort.queueOn(time, envelope);
                start(time);
            	 break;
            case 1:
                envPlay.envelopePort.queueOff(time, envelope, true);
                break;
         }
    }

    public static void main(String[] args)
    {
	}

}
