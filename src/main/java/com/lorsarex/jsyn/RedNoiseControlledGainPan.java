/*
 * Builds a JSyn circuit that scales its input by a randomly wandering gain and pans the result
 * with a second wandering source. One RedNoise is shifted and halved, then used to blend between
 * the gainMin and gainMax levels; the blend multiplies the input. The other RedNoise drives the
 * pan position, with panWidth as its amplitude and panFrequency as its rate. Every control port
 * feeds an ExponentialLag first, so changes made while sounding are smoothed rather than stepped.
 */
package com.lorsarex.jsyn;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.ExponentialLag;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.PanUnit;
import com.softsynth.jsyn.RedNoise;
import com.softsynth.jsyn.SubtractUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthInput;

public class RedNoiseControlledGainPan extends  SynthCircuit
{
  RedNoise redNseGain;
  RedNoise redNsePan;
  public SynthInput input;
  PanUnit pan;
  AddUnit add;
  MultiplyUnit mult2;
  public SynthInput panFrequency;
  public SynthInput gainMin;
  public SynthInput gainMax;
  SubtractUnit sub;
  AddUnit add2;
  MultiplyUnit mult3;
  public SynthInput panWidth;
  public SynthInput gainFrequency;
  MultiplyUnit mult;
  ExponentialLag expLag;
  ExponentialLag expLag2;
  ExponentialLag expLag3;
  ExponentialLag expLag4;
  ExponentialLag expLag5;
  public RedNoiseControlledGainPan() {
    this(Synth.getSharedContext());
  }
  public RedNoiseControlledGainPan(SynthContext synthContext) 
  {
    super(synthContext);
    // Each unit is added to the circuit so that it runs with it; the connections below only route
    // signals between them.
    add(redNseGain = new RedNoise(synthContext));
    add(redNsePan = new RedNoise(synthContext));
    add(pan = new PanUnit(synthContext));
    add(add = new AddUnit(synthContext));
    add(mult2 = new MultiplyUnit(synthContext));
    add(sub = new SubtractUnit(synthContext));
    add(add2 = new AddUnit(synthContext));
    add(mult3 = new MultiplyUnit(synthContext));
    add(mult = new MultiplyUnit(synthContext));
    add(expLag = new ExponentialLag(synthContext));
    add(expLag2 = new ExponentialLag(synthContext));
    add(expLag3 = new ExponentialLag(synthContext));
    add(expLag4 = new ExponentialLag(synthContext));
    add(expLag5 = new ExponentialLag(synthContext));
    // connect ugens
    redNseGain.phase.set(0  ,  .059305645525455475);
    redNseGain.amplitude.set(0,  0.75);
    // Gain path: (noise + 1) * 0.5 feeds mult, mult multiplies it by (gainMax − gainMin), and add2
    // then adds gainMin.
    redNseGain.output.connect(add.inputA);
    redNsePan.phase.set(0  ,  .7427787780761719);
    redNsePan.output.connect(pan.pan);
    // The public input is one factor of mult3; the other is the blended gain from add2.
    addPort(input=mult3.inputA, "input");
    // setup gives each port its minimum, default and maximum value.
    input.setup(0.0, 0.0, 1.0);
    add.inputB.set(0  ,  1.0);
    add.output.connect(mult2.inputA);
    mult2.inputB.set(0  ,   0.5);
    mult2.output.connect(mult.inputB);
    addPort(panFrequency=expLag4.input, "panFrequency");
    panFrequency.setup(0.0, 0.0625, 1000.0);
    addPort(gainMin=expLag.input, "gainMin");
    gainMin.setup(0.0, 0.0, 1.0);
    addPort(gainMax=expLag2.input, "gainMax");
    gainMax.setup(0.0, 0.75, 1.0);
    // sub outputs gainMax − gainMin, since expLag2 feeds inputA and expLag feeds inputB.
    sub.output.connect(mult.inputA);
    add2.output.connect(mult3.inputB);
    mult3.output.connect(pan.input);
    addPort(panWidth=expLag3.input, "panWidth");
    panWidth.setup(0.0, 0.75, 1.0);
    addPort(output=pan.output, "output");
    addPort(gainFrequency=expLag5.input, "gainFrequency");
    gainFrequency.setup(0.0, 0.1, 3000.0);
    // Example: with gainMin 0.2, gainMax 0.8 and a noise value of 0.5, add2 gives 0.2 + 0.6 × 0.75
    // = 0.65.
    mult.output.connect(add2.inputB);
    // All five lags share this half-life. Each current value sets the level a lag starts from
    // before its port is changed.
    expLag.halfLife.set(0  , .0015705277910456061);
    expLag.current.set(0  , .12235216051340103);
    expLag.output.connect(add2.inputA);
    expLag.output.connect(sub.inputB);
    expLag2.halfLife.set(0  , .0015705277910456061);
    expLag2.current.set(0  , .41703787446022034);
    expLag2.output.connect(sub.inputA);
    expLag3.halfLife.set(0  , .0015705277910456061);
    expLag3.current.set(0  , .999997615814209);
    // panWidth sets how far the pan noise swings, and panFrequency sets how fast it moves.
    expLag3.output.connect(redNsePan.amplitude);
    expLag4.halfLife.set(0  , .0015705277910456061);
    expLag4.current.set(0  , 21.982547760009766);
    expLag4.output.connect(redNsePan.frequency);
    expLag5.halfLife.set(0  , .0015705277910456061);
    expLag5.current.set(0  , 999.99755859375);
    // gainFrequency sets the rate of the gain noise.
    expLag5.output.connect(redNseGain.frequency);
  }
}
