/*
 * A variant of the noise-excited delay-loop pluck that adds a second, sustaining envelope in front
 * of the short pluck envelope. The note's amplitude port scales that second envelope. Its output
 * sets the pluck envelope's amplitude, which shapes the white-noise burst fed into the loop. The
 * loop filter averages each sample with the previous one. Stage 0 queues both envelopes and starts
 * the circuit, and stage 1 queues their release. The main method opens a SoundTester window to
 * play the note.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.DivideUnit;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.Filter_1o1z;
import com.softsynth.jsyn.InterpolatingDelayUnit;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.MultiplyAddUnit;
import com.softsynth.jsyn.SubtractUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.WhiteNoise;
import com.softsynth.jsyn.view11x.SoundTester;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class NewPlucker2 extends SynthNote
{
    InterpolatingDelayUnit iDelay;
    Filter_1o1z flt1o1z;
    MultiplyAddUnit multAdd;
    EnvelopePlayer envPlay;
    SynthEnvelope envelope;
	WhiteNoise wtNoise;
    DivideUnit div;
    SubtractUnit  sub;

    public SynthInput feedback;
 	public SynthInput rate;

	EnvelopePlayer envPlay2;
	SynthEnvelope envelope2;

	public NewPlucker2()
    {
        this( Synth.getSharedContext() );
    }

    public NewPlucker2( SynthContext synthContext )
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
     	double D = 0.003949555272816447;
     	double R = 0.225;
     	double E1 = 0.004347611623870096;

     	// These are four duration/level pairs totalling about 12 ms and ending at 0. With no loops
     	// set, the envelope plays through once.
     	double [] theEnv = new double [] { A1, S0, H1, H0, D, R, E1, 0.0 };
		envelope = new SynthEnvelope( synthContext, theEnv );

	    theEnv = null;
		envelope.setSustainLoop( -1, -1);
		envelope.setReleaseLoop( -1, -1);


        add( wtNoise = new WhiteNoise(synthContext) );

        add( div = new DivideUnit( synthContext ) );
        add( sub = new SubtractUnit( synthContext ) );

		add( envPlay2 = new EnvelopePlayer( synthContext ));

	    double a = 0.011205432937181646;
	    double d = 0.08054002626298748;
	    double s = 0.5625;
	    double r = 0.06171731286324411;
	    
     	// These are three duration/level pairs: a rise to 1.0, a fall to the sustain level 0.5625,
     	// and then a release to 0.
     	double [] env2Data = new double [] { a, 1.0, d, s, r, 0.0 };
	
		envelope2 = new SynthEnvelope( synthContext, env2Data );

 	    env2Data = null;
		// The loop on frame 1 holds the sustain level until stage 1 queues the release.
		envelope2.setSustainLoop( 1, 1 );
		envelope2.setReleaseLoop( -1, -1);

		iDelay.output.connect( flt1o1z.input );
		// Filter_1o1z outputs A0*x[n] + A1*x[n-1], so equal 0.5 weights make a two-point average
		// inside the loop.
		flt1o1z.A0.set(0, 0.5);
		flt1o1z.A1.set(0, 0.5);
     	flt1o1z.output.connect( multAdd.inputB );
     	multAdd.output.connect( iDelay.input );
     	envPlay.output.connect( wtNoise.amplitude );
     	wtNoise.output.connect( multAdd.inputC );
     
        addPort( frequency =  div.inputB, "frequency");
        // The default delay here is 1/659.257 - 0.0002 ≈ 0.00132 s.
        frequency.setup( 0.0, 659.2570074855693 , 2000.0);
        
        addPort( amplitude =  envPlay2.amplitude, "amplitude");
        amplitude.setup( 0.0, 0.5, 1.0);
        
        addPort( output =  iDelay.output, "output");
        
        // div yields 1.0/frequency, and sub removes the fixed 0.0002 s before the result reaches
        // the delay time input.
        div.inputA.set( 0, 1.0 );
        div.output.connect( sub.inputA );
        
        sub.inputB.set( 0, 0.00019999999494757503 );
        sub.output.connect( iDelay.delay );
		
		addPort( feedback = multAdd.inputA, "feedback" );
		feedback.setup( 0.9, 0.98, 1.0 );

		addPort( rate = envPlay.rate, "rate" );
		rate.setup( 0.0, 1.0, 2.0 );

 	    // envPlay2 runs at a fixed rate of 1, so the rate port controls only the pluck envelope.
 	    envPlay2.rate.set( 0, 1.0 );

		// Chaining envPlay2 into envPlay.amplitude makes the pluck envelope's peak follow the
		// sustaining envelope at each moment.
		envPlay2.output.connect( envPlay.amplitude );
   }

    /** Start both envelopes on stage 0, release them on stage 1.
     * @see com.softsynth.jsyn.SynthNote#setStage(int,int)
     */
    public void setStage(int time, int stage)
    {
        switch(stage)
        {
            case 0:
                // Unlike NewPlucker, the circuit is not stopped first. Clearing each port drops
                // frames still pending from the previous note before the new envelopes are queued.
                envPlay.envelopePort.clear(time);
                
                envPlay.envelopePort.queueOn(time, envelope);
                envPlay2.envelopePort.clear(time);
 	             envPlay2.envelopePort.queueOn(time, envelope2);
                start(time);
            	 break;
            case 1:
                envPlay.envelopePort.queueOff(time, envelope );
                envPlay2.envelopePort.queueOff(time, envelope2, true );
                break;
         }
    }

    public static void main(String[] args)
    {
		Synth.startEngine(0);

 	        Frame f = new Frame( "Plucked String" );
	        LineOut out = new LineOut();
	
	        out.start();
	        NewPlucker2 pluckedString = new NewPlucker2();
	        pluckedString.output.connect( 0, out.input, 0 );
	        // Part 0 of the output goes to both line-out inputs, so the mono pluck plays on both
	        // channels.
	        pluckedString.output.connect( 0, out.input, 1 );
	
	        f.add( new SoundTester( pluckedString ) );
	        f.pack();
	        f.setVisible( true );

        	f.addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowClosing( WindowEvent e )
            {
                // Closing the window stops the engine before the JVM exits.
                Synth.stopEngine();
                System.exit( 0 );
            }
        } );
	}

}
