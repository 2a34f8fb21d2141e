/*
 * Plays a driver sample through a 16-bit sample reader into a WaveShaper whose table is built from
 * the short values of a second sound. Each constructor stores the data it gets and calls build,
 * which wires the two units, exposes their inputs as ports and builds the table only if table data
 * is present. Table and driver can be set or replaced later. bang and bangLoop read the driver
 * sample, so one must be set before they are called.
 */
package com.lorsarex.circuitgrabbag;

import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.SampleReader_16V1;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.SynthSample;
import com.softsynth.jsyn.SynthTable;
import com.softsynth.jsyn.WaveShaper;
import com.softsynth.jsyn.view11x.PortFader;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

public class SampleDrivenSampleTableWaveShaper extends SynthCircuit {
	/**
	 * Raw table values. This stays null until supplied, and while it is null buildSynthTable
	 * leaves the waveshaper without a table.
	 */
	short[] data;
	SynthSample sample;
	SampleReader_16V1 driver;
	WaveShaper waveShaper;
	SynthTable table;
	public SynthOutput output;
	public SynthInput amplitude;
	public SynthInput rate;
	/**
	 * Alias of the driver amplitude. It scales the driver signal before it reaches the waveshaper
	 * input, and so sets how far the driver reaches across the table.
	 */
	public SynthInput width;

	/**
	 * Creates a SampleDrivenSampleTableWaveShaper with the table and driver unset.
	 * You must set these before using this device using setTableData and setDriverData
	 */
	public SampleDrivenSampleTableWaveShaper() throws IOException, SynthException {
		build();
	}
	
	/**
	 * setDriverData may run before build because it touches no unit. The table is built inside
	 * build, once waveShaper exists.
	 */
	public SampleDrivenSampleTableWaveShaper(short[] tableData, short[] driverData) throws IOException, SynthException {
		data = tableData;
		setDriverData(driverData);
		build();
	}
	
	public SampleDrivenSampleTableWaveShaper(String filenameTable,String filenameDriver) throws IOException, SynthException {
		data = SampleLoader.loadShorts(filenameTable);
		sample = SampleLoader.load(filenameDriver);
		build();
	}
	
	public void setDriverData(short[] driverData) {
		sample = new SynthSample(driverData.length);
		sample.write(driverData);
	}
	
	public void setTableData(short[] data) {
		this.data = data;
		buildSynthTable();
	}
	
	private void build() {
		add(waveShaper = new WaveShaper());
		add(driver = new SampleReader_16V1());
		driver.output.connect(waveShaper.input);
		// A rate of 44100 frames per second plays a driver recorded at that rate at its own speed.
		driver.rate.set(44100);
		driver.amplitude.set(1.0);
		// Starts at zero, so the circuit is silent until the amplitude port is raised.
		waveShaper.amplitude.set(0.0);
		addPort(output = waveShaper.output);
		addPort(width = driver.amplitude);
		addPort(rate = driver.rate);
		addPort(amplitude = waveShaper.amplitude);

		buildSynthTable();
	}


	/**
	 * Makes one table point per short, so 2048 shorts give a 2048-point table. Each call allocates
	 * a new table, so calling it again after setTableData, as main does, replaces the table with
	 * an identical one.
	 */
	public void buildSynthTable() {
		if(data != null) {
			table = new SynthTable(data.length);			
			table.write(data);
			System.out.println("table has "+data.length+" points");
			waveShaper.tablePort.setTable(table);
		}
	}
	
	/*
	 * Plays the driving sample once through, starting at the given time.
	 */
	public void bang(int time) throws SynthException {
		driver.samplePort.queue(time, sample, 0, sample.getNumFrames());
	}
	public void bangLoop(int time, int startLoop, int loopSize) throws SynthException {
		// Clearing at the same time drops anything still queued, so the loop starts at time rather
		// than after earlier data. startLoop and loopSize are in frames.
		driver.samplePort.clear(time);
		driver.samplePort.queueLoop(time, sample, startLoop, loopSize);
	}
	
	public void bangLoop(int time) throws SynthException {
		driver.samplePort.clear(time);
		driver.samplePort.queueLoop(time, sample, 0, sample.getNumFrames());
	}

	public static void main(String[] args) {
	try {
		Synth.startEngine(0);
		SynthObject.enableTracking(true);
		String fnameDriver = "E:/audio/test/sine440.wav";
		String fnameTable = "E:/audio/test/OneTwoThree.wav";
		
		short[] d1 = SampleLoader.loadShorts(fnameTable);
		short[] d2 = SampleLoader.loadShorts(fnameDriver);
		
		SampleDrivenSampleTableWaveShaper sws = new SampleDrivenSampleTableWaveShaper();
		LineOut myOut = new LineOut();
		sws.output.connect(0,myOut.input,0);
		sws.output.connect(0,myOut.input,1);

		myOut.start();
		sws.start();
		
		Frame f = new Frame("SampleDrivenSampleTableWaveShaper");
			f.setLayout(new GridLayout(0,1));
		f.add(new PortFader(sws.amplitude, 0.5,0.0,1.0));
		f.add(new PortFader(sws.rate, 50,0, 100));
		f.add(new PortFader(sws.width, "width",0.81,0.0,1.0));
		WindowAdapter myWindowAdapter = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		};
		f.addWindowListener(myWindowAdapter);
		f.setSize(400,300);
		f.setVisible(true);

		sws.setTableData(d1);
		sws.setDriverData(d2);
		sws.buildSynthTable();
	    sws.bangLoop(Synth.getTickCount());
		
	} catch(SynthException e) {	
		e.printStackTrace();
		System.out.println(e);

	} catch(IOException e2) {
		System.out.println(e2);
	}


	}
}
