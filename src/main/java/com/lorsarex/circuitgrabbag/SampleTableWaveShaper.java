package com.lorsarex.circuitgrabbag;

import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.ExponentialLag;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.SynthTable;
import com.softsynth.jsyn.WaveShaper;
import com.softsynth.jsyn.view11x.PortFader;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

/**
 * Uses a sound file's sample values as the waveshaper's lookup table. An envelope, smoothed by a
 * lag, drives the table index.
 */
public class SampleTableWaveShaper extends SynthCircuit {

  short [] data; 
  SynthEnvelope env;
  EnvelopePlayer driver;
  WaveShaper waveShaper;
  SynthTable table;
  ExponentialLag lag;

  public SynthOutput output;
  public SynthInput amplitude, rate;

  public SampleTableWaveShaper(String filename) throws IOException, SynthException {
    // Build units for synth chain
    add( waveShaper = new WaveShaper() );
  
    // Build table using a sample as the data; which changes the timbre from whatever
    // the table was before.
    data = SampleLoader.loadShorts(filename);
    // The table is handed to the waveshaper here, so the waveshaper must already exist.
    buildSynthTable();
    
    add(driver = new EnvelopePlayer());
    add(lag = new ExponentialLag());
    // A 5 ms half-life smooths jumps between envelope segments before they index the table.
    lag.halfLife.set(0.005);
    driver.output.connect(lag.input);
    lag.output.connect(waveShaper.input);
    // Rate and amplitude start at 0, so the shaper input stays at 0 until the ports are set.
    driver.rate.set(0.0);
    driver.amplitude.set(0.0);
    addPort(output = waveShaper.output);
    addPort(amplitude = driver.amplitude);
    addPort(rate = driver.rate);
  }
  
  // build a new table from the values in short[] data and give it to the waveshaper
  
  void buildSynthTable() {
    // Null data, from an unrecognized file type, builds no table.
    if (data == null) return;
    // Table length equals the number of sample values, one table point per value.
    table = new SynthTable( data.length );
    table.write( data );
    System.out.println("table has " + data.length + " points");
    waveShaper.tablePort.setTable(table);
    
  }

  /**
   * Replaces any earlier envelope; only later bang calls use it.
   */
  public void setEnvelope(double[] data) {
  	env = new SynthEnvelope(data);
  }
  /**
   * Without setEnvelope, bang only prints a message and queues nothing.
   */
  public void bang(int time) {
    if (env != null)
    	driver.envelopePort.queue(time, env);
    else
    	System.out.println("No SynthEnvelope in SampleTableWaveShaper!!! Use setEnvelope(double[] data)");
  }
  
  public static void main(String[] args) {
    try {
      Synth.startEngine(0);
      JMSLRandom.randomize();
      // open a sample with Jsyn's usual stuff
      
      String fname = "trumpet.aiff" ;
      

	  //  create the circuit and load the envelope/driver
	  SampleTableWaveShaper sws = new SampleTableWaveShaper( fname );  // lotsa data
      LineOut myOut = new LineOut();
      sws.output.connect(0, myOut.input, 0);
      sws.output.connect(0, myOut.input, 1);
      myOut.start();
      sws.start();

	  //  Simple GUI panel, testing code 
	  Frame f = new Frame("Sample WaveShaper");
      f.setLayout( new GridLayout(0,1) );
      // faders for the amplitude and the rate of the envelope/driver
      f.add( new PortFader( sws.amplitude, 0.5, 0.0, 1.0 ) );
      f.add( new PortFader( sws.rate, 1.0, 0.0, 2.0 ) );
      WindowAdapter myWindowAdapter = new WindowAdapter() {
	  public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}};
	  f.addWindowListener(myWindowAdapter);
      f.setSize(400,100);
      f.setVisible(true);
      // Envelope pairs are (duration, value): 0.2 s to 0, 1.25 s to 1.0, 0.1 s to -1.0, then 10.5
      // s to 1.0, 12.05 s in all at rate 1.
      double [] data = { 0.2, 0.0, 1.25, 1.0, 0.1, -1.0, 10.5, 1.0 } ;
       
      // poke the data into the synth envelope object
      sws.setEnvelope(data);
      
      int now = Synth.getTickCount();
      for (int i=0; i< 10; i++) { 
      	// Each time is offset from the fixed start tick, so the ten triggers fall one tick-rate
      	// (one second) apart without drift.
      	sws.bang(now  + (int) (i*Synth.getTickRate()));  // trigger it once a second
      }
      
    } catch (SynthException e) {
    	e.printStackTrace();
      System.out.println("" + e);
    } catch (IOException e2) {
      System.out.println("" + e2);
    }
  }
}
