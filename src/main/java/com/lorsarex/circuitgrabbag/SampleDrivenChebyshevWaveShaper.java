package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.RandomFilename;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.HarmonicPolynomial;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jmsl.util.PolynomialTableData;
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

/**
 * A modification of SampleDrivenSampleTableWaveShaper in which one drives the waveShaper
 * with either a provided Chebyshev polynomial or spectrum for a table.
 */
public class SampleDrivenChebyshevWaveShaper extends SynthCircuit {
	/**
	 * Sample values pass through the wave shaper's table, so the sample's waveform decides which
	 * parts of the table are read.
	 */
	WaveShaper waveShaper;	
	SynthSample sample;
	SampleReader_16V1 sampleReader;
	public SynthInput amplitude;
	public SynthInput driverRate;
	public SynthInput driverAmplitude;
	public SynthOutput output;
	
	/**
	 * Constructor, specifying the table and filename for the driving sample
	 * @param chebyshev
	 * @param filename
	 * @throws SynthException
	 * @throws IOException
	 */
	public SampleDrivenChebyshevWaveShaper(Polynomial chebyshev, String filename) throws SynthException, IOException {
		// Both units must be added and wired before setChebyshev, which writes into
		// waveShaper.tablePort.
		add(sampleReader = new SampleReader_16V1());
		add(waveShaper = new WaveShaper());
	    // Driver amplitude 1.0 lets the full range of the sample sweep the whole table; lower
	    // values read only its middle.
	    sampleReader.amplitude.set(1.0);
	    sampleReader.rate.set(44100.0);
	    sampleReader.output.connect(waveShaper.input);
	    setChebyshev(chebyshev);
	    addPort(amplitude = waveShaper.amplitude,"Amp");
	    addPort(driverAmplitude = sampleReader.amplitude,"Sample Playback Amp");
	    addPort(driverRate = sampleReader.rate,"Sample Playback Rate");

	    addPort(output = waveShaper.output,"output");
	    // The sample loads last, so a load failure throws after the units are already wired.
	    sample = SampleLoader.load(filename);
	}
	/**
	 * Constructs a chebyshev table given a spectrum for the table
	 * @param harmonicAmplitudes
	 * @param filename
	 * @throws SynthException
	 * @throws IOException
	 */
	public SampleDrivenChebyshevWaveShaper(double[] harmonicAmplitudes, String filename) throws SynthException,IOException  {
		// This constructor replaces the table built from T(1) at its end.
		this(HarmonicPolynomial.T(1), filename);
		double sum = 0;
		// Normalizes in place, so the caller's array is changed. For example {1,3} becomes
		// {0.25,0.75}. If the amplitudes sum to zero, every coefficient becomes NaN.
		for(int i=0; i<harmonicAmplitudes.length;i++)
			sum += harmonicAmplitudes[i];
		for(int i=0; i<harmonicAmplitudes.length;i++)
			harmonicAmplitudes[i] /= sum;
		Polynomial spectrum = new Polynomial(0.0);
		for(int i=0; i<harmonicAmplitudes.length;i++) {
			double scaler = harmonicAmplitudes[i];
			// The T(0) term is halved, the usual half weight for the constant term of a Chebyshev
			// series.
			if(i==0) scaler /= 2;
			// Index i is harmonic i: the result is the sum of a[i]*T(i).
			spectrum = Polynomial.plus(spectrum, Polynomial.mult(scaler, HarmonicPolynomial.T(i)));
		}
		setChebyshev(spectrum);
	}
	
	/**
	 * Sets the table for the waveShaper
	 * @param chebyshev
	 * @throws SynthException
	 */
	public void setChebyshev(Polynomial chebyshev) throws  SynthException {
		// The same size goes to both the table and PolynomialTableData, so the written data fills
		// the table exactly.
		int tableSize = 1024+1;
		SynthTable chebyTable = new SynthTable(tableSize);
		chebyTable.write((new PolynomialTableData(chebyshev, tableSize)).getTableData());

	    // Each call builds a new table and swaps it onto the port.
	    waveShaper.tablePort.setTable(chebyTable);
	}
	
	/*
	 * Plays the driving sample once through, starting at the given time.
	 */
	public void bang(int time) throws SynthException {
		// Appends to whatever is already queued; unlike bangLoop, it does not clear first.
		sampleReader.samplePort.queue(time, sample, 0, sample.getNumFrames());
	}
	/**
	 * Specifying the loop start and end points in units of frames
	 * @param time
	 * @param startLoop
	 * @param loopSize
	 * @throws SynthException
	 */
	public void bangLoop(int time, int startLoop, int loopSize) throws SynthException {
		// Clearing first makes the loop start at time, not after any earlier queued playback.
		sampleReader.samplePort.clear(time);
		sampleReader.samplePort.queueLoop(time, sample, startLoop, loopSize);
	}
	
	/**
	 * Banging loop using all frames
	 * @param time
	 * @throws SynthException
	 */
	public void bangLoop(int time) throws SynthException {
		sampleReader.samplePort.clear(time);
		sampleReader.samplePort.queueLoop(time, sample, 0, sample.getNumFrames());
	}

	public static void main(String[] args) {
	try {
		Synth.startEngine(0);
		SynthObject.enableTracking(true);
		JMSLRandom.randomize();
		
		double[] harmAmps = {0,1,0,0,3,2,0,0,2,0,0,1,0,1};
		String dir = "E:/audio/monkey farm/voice";
		String filename = RandomFilename.getFullname(dir,"wav");
		
		System.out.println(filename);
		SampleDrivenChebyshevWaveShaper cws = new SampleDrivenChebyshevWaveShaper(harmAmps,filename);

		LineOut myOut = new LineOut();
		// The mono output feeds both line-out channels.
		cws.output.connect(0,myOut.input,0);
		cws.output.connect(0,myOut.input,1);

		myOut.start();
		cws.start();
		
		Frame f = new Frame("Sample Driven Chebyshev WaveShaper");
			f.setLayout(new GridLayout(0,1));
		f.add(new PortFader(cws.driverAmplitude, "Driver amp", 0.1,0.0,1.0));
		f.add(new PortFader(cws.driverRate, "Driver Rate",44100,1,88200));
		f.add(new PortFader(cws.amplitude, "Amplitude",0.7,0.0,1.0));

		WindowAdapter myWindowAdapter = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Synth.stopEngine();
				System.exit(0);
			}
		};
		f.addWindowListener(myWindowAdapter);
		f.setSize(400,100);
		f.setVisible(true);
	
	
		cws.bangLoop(Synth.getTickCount());
		
	} catch(Exception e) {
		System.out.println("Trouble in main(): "+e);
	}
	}

}
