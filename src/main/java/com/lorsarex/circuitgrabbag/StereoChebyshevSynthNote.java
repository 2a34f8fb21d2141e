/*
 * Routes the inherited circuit's output through a PanUnit, so the note's public output becomes the
 * pan unit's two-channel output and a pan port is added. Both constructors let the superclass
 * build the circuit first and only then call buildTheRest(), because buildTheRest() reads
 * circuit.output. The main method picks random harmonic amplitudes, builds one note and plays 20
 * notes one second apart, setting a random pan at the same tick as each attack.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;

/** ChebyshevSynthNote with a PanUnit on its output to allow for panning.
*/
public class StereoChebyshevSynthNote extends ChebyshevSynthNote {
    public SynthInput pan;
    PanUnit panUnit;

    public StereoChebyshevSynthNote(Polynomial poly) throws SynthException {
    super( poly );
	buildTheRest();	
    }
	
    public StereoChebyshevSynthNote(double[] harmonics) throws SynthException {
    super( harmonics );
	buildTheRest();
    }
    
    /**
     * Reassigns the inherited output field to panUnit.output, so anything connected afterwards
     * gets the panned signal rather than circuit.output.
     */
    void buildTheRest() {
  	add(panUnit = new PanUnit());
	circuit.output.connect(panUnit.input);
	addPort(output = panUnit.output, "output");
	addPort(pan = panUnit.pan, "Pan (-1..1)");	
    }

    public static void main(String[] args) {
    try {
    SynthFrame f = new SynthFrame(); //just a convenience class for playing audio
    f.setVisible(true);
    JMSLRandom.randomize();
    int numHarmonics = JMSLRandom.choose(2, 20);
    double[] harmAmps = new double[numHarmonics];
    System.out.println("Harmonics: ");
    // The loop starts at 1, so harmAmps[0] keeps its default 0.0.
    for(int i=1; i<numHarmonics; i++) {
        harmAmps[i] = JMSLRandom.choose(10);
	System.out.print(harmAmps[i] + " ");
    }
    System.out.println();
    StereoChebyshevSynthNote cheb = new StereoChebyshevSynthNote(harmAmps);
    LineOut out = new LineOut();
    cheb.output.connect(0, out.input, 0);
    cheb.output.connect(1, out.input, 1);
    cheb.start();
    out.start();
    int when = Synth.getTickCount();
    for(int i=0; i<20; i++) {
        // Adding getTickRate() ticks puts each note one second after the last; the frequencies run
        // 200, 250, ... up to 200 + 50*19 = 1150 Hz.
        when += Synth.getTickRate();
	cheb.pan.set(when, JMSLRandom.choose(-1.0, 1.0));
        cheb.noteOn(when, 200.0+(50*i), 0.7);
    }
	
    } catch(SynthException e) {
        System.out.println("main trouble:"+ e);
	e.printStackTrace();
    }
	
    }
}
