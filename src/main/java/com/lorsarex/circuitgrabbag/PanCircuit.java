/*
 * Wraps a single PanUnit as a note so a mono signal can be placed between two output parts, with
 * ports for the input signal and a pan position from -1 to 1. The main demo sends a sine tone
 * through it, moves pan to -1 after one second and to 1 after two, and exits after five seconds.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;

public class PanCircuit extends SynthNote
{
    PanUnit  panUnit;

    public SynthInput input;
    public SynthInput pan;

    /* Construct a circuit containing the sub circuits.
     */
    public PanCircuit()
    {
        this( Synth.getSharedContext() );
    }


    /* Construct the sub parts of the circuit and connect them.
     */
    public PanCircuit( SynthContext synthContext )
    {
        super( synthContext );

        add( panUnit = new PanUnit( synthContext ) );

		addPort( output = panUnit.output, "output" );
		addPort( input = panUnit.input, "input" );
		// setup takes a minimum, a default and a maximum, so input defaults to 0.5 and pan to 0.0.
		input.setup( 0.0, 0.5, 1.0 );
		addPort( pan = panUnit.pan, "pan" );
		pan.setup( -1.0, 0.0, 1.0 );
   }

    /** Start the circuit on stage 0.
     * @see com.softsynth.jsyn.SynthNote#setStage(int,int)
     */
    public void setStage(int time, int stage)
    {
        switch(stage)
        {
        	// Only stage 0 acts, so stage 1 or any other stage leaves the circuit running.
        	case 0:
        		start(time);
        		break;
        }
    }
    
    public static void main( String [] args )
    {
// start the synthesis engine	   	 	 
        Synth.startEngine( 0 );

        LineOut out = new LineOut();
        out.start();

 		SineOscillator osc = new SineOscillator();       
 		osc.start();
		PanCircuit pan = new PanCircuit();
		pan.start();
 		osc.output.connect( pan.input );
 		pan.output.connect( 0, out.input, 0 );
 		pan.output.connect( 1, out.input, 1 );
 		// Tick count plus tick rate is one second ahead in ticks. Both set calls are scheduled, so
 		// they return at once.
 		pan.pan.set( (int)(Synth.getTickCount()+Synth.getTickRate()), -1.0 );
 		pan.pan.set( (int)(Synth.getTickCount()+(2.0*Synth.getTickRate())), 1.0 );
        try
    	{
        	// The sleep keeps the JVM alive through the scheduled pan changes before it exits.
        	Thread.sleep( 5000 );
    	}
    	catch( InterruptedException e )
    	{
    		e.printStackTrace();
    	}

        System.exit( 0 );
    }
}
