/*
 * Wraps one band-limited sawtooth oscillator as a note, exposing its amplitude, frequency and
 * output as named ports; stage 0 restarts the note.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.SawtoothOscillatorBL;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthNote;

/**************************************************************************
 * SawtoothBLSynthNote  basic band limited audio generator in SynthNote form
 **************************************************************************/

public class SawtoothBLSynthNote extends SynthNote {

	SawtoothOscillatorBL  sawOscBl ;

  public SawtoothBLSynthNote() {
  	this( Synth.getSharedContext() );
  }

  public SawtoothBLSynthNote( SynthContext synthContext ) {
  	super(synthContext);
  	add( sawOscBl = new SawtoothOscillatorBL(synthContext) );
  	
  	addPort(amplitude = sawOscBl.amplitude, "amplitude");
  	// Amplitude runs from 0 to 1 with 0.5 as default; frequency below is set up the same way, from
  	// 0 to 5000 with 440 as default.
  	amplitude.setup(0.0, 0.5, 1.0);
  	
  	addPort(frequency = sawOscBl.frequency, "frequency");
  	frequency.setup(0.0, 440.0, 5000.0);
  	
  	addPort(output = sawOscBl.output, "output");
  }

  /* stage 0 restarts the note; other stages are ignored */
  
  public void setStage(int time, int stage) {
  	switch (stage) {
  		// Stopping first, at the same time, makes stage 0 restart the note even when it is already
  		// running.
  		case 0: stop(time); start(time); break;
  		default:
  		break;
  	}
  }

}
