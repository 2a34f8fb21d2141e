/*
 * Builds a sine-driven Chebyshev waveshaper whose output is multiplied by the output of a second
 * waveshaper that reads a scaler table indexed by the driver amplitude. The driver-amplitude
 * distributor feeds both the sine's amplitude and the scaler waveshaper's input, and the
 * multiplier's product is the circuit output. makePolynomial turns harmonic weights into the
 * polynomial that setChebyshev samples into both tables. setChebyshev can be called again later,
 * as randomSpectrum does, to swap spectra on a built circuit.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.WAVRecorderPanel;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.HarmonicPolynomial;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jmsl.util.PolynomialTableData;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthDistributor;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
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
 Sine Oscillator with Chebyshev Polynomial applied to it through a WaveShaper circuit. 
 <p> 
 Simple way to get timbre morphing with the very least of effort. 
 */
public class ChebyshevWaveShaper extends SynthCircuit
{
	WaveShaper waveShaper;
	SineOscillator sine;
	WaveShaper peakScalingWaveShaper;
	SynthTable peakScalerTable;
	MultiplyUnit peakMult;
	
	public SynthInput amplitude;  
	public SynthInput oscAmplitude ; //controls spectrum
	
	public SynthInput oscFrequency;
	
	public SynthOutput output;
	
	/**
	 * Fills the shared polynomial pool once, when the class loads, so randomSpectrum has entries
	 * to draw from.
	 */
	static
	{
		HarmPolyPool.init();
	}
	
    /**
     * These weights sum to 9, so the no-arg constructor rescales this shared array in place to
     * ninths; for example, the 2.0 entries become 2/9.
     */
    static double[] defaultHarmonics = { 0.0, 1.0, 0.0, 1.0, 0.0, 1.0, 2.0, 0.0, 0.0, 1.0, 2.0, 0.0, 0.0, 1.0};
	
	public ChebyshevWaveShaper()
	{
		this(makePolynomial(defaultHarmonics) );
	}
	
	public ChebyshevWaveShaper(Polynomial chebyshev) throws SynthException
	{
		super(Synth.getSharedContext() );
		build(chebyshev);
	}
	
	public ChebyshevWaveShaper(double[] harmonicAmplitudes) throws SynthException
	{
		this( makePolynomial(harmonicAmplitudes) );
	}
	
	void build(Polynomial chebyshev)
	{
		oscAmplitude = new SynthDistributor("Driver Amp");
		add(sine = new SineOscillator() );
		add(waveShaper = new WaveShaper() );
		add(peakScalingWaveShaper = new WaveShaper() );
		add(peakMult = new MultiplyUnit() );
		
		// The sine starts silent; its level comes from the oscAmplitude distributor connected
		// below.
		sine.amplitude.set(0.0);
		sine.output.connect(waveShaper.input);
		
		waveShaper.output.connect(peakMult.inputA);
		peakScalingWaveShaper.output.connect(peakMult.inputB);
		
		// The tables are loaded only after both waveshapers exist, since setChebyshev writes into
		// both of them.
		setChebyshev(chebyshev);
		
		oscAmplitude.connect( sine.amplitude );
		oscAmplitude.connect( peakScalingWaveShaper.input );
		addPort(amplitude = waveShaper.amplitude);
		addPort(oscFrequency = sine.frequency);
		addPort(output = peakMult.output);
	}
	
	/**
	 Writes the given polynomial into the waveshaper table and builds a
	 peak-normalized scaler table for the second waveshaper.
	*/
	public void setChebyshev(Polynomial chebyshev) throws SynthException
	{
		// One polynomial sampling at 1025 points supplies both the Chebyshev table and the scaler
		// data, so both tables share this size.
		int tableSize = 1025;
		PolynomialTableData tableData = new PolynomialTableData(chebyshev, tableSize);
		SynthTable chebyTable = new SynthTable(tableSize);
		chebyTable.write(tableData.getTableData() );
		
		waveShaper.tablePort.setTable( chebyTable);
		
		peakScalerTable = new SynthTable(tableSize);
		
		double[] scalerData = tableData.getScalerTableData(1.0); //assume 1.0 right now
	
		// Finds the largest scaler value, sets it as the scaler waveshaper's amplitude and divides
		// the table by it. The table then peaks at 1, and the amplitude restores the original
		// scale: with a peak of 4.0 the table holds 1.0 there, and 4.0 × 1.0 gives 4.0 back. This
		// relies on a positive maximum.
		double maxScaler = Double.NEGATIVE_INFINITY;
		
		for(int i=0;i<scalerData.length;i++)
			maxScaler = Math.max(maxScaler, scalerData[i] );
			
		peakScalingWaveShaper.amplitude.set( maxScaler );
		
		for(int i=0;i<scalerData.length;i++)
			scalerData[i] /= maxScaler;
	
		peakScalerTable.write( scalerData);
		peakScalingWaveShaper.tablePort.setTable(peakScalerTable);
	}
	
	public static Polynomial makePolynomial(double[] harmonicAmplitudes)
	{
		// Normalizes the caller's array in place to sum 1, then adds each weight times
		// HarmonicPolynomial.T(i), halving the index-0 weight. For example, {0, 1, 1} becomes {0,
		// 0.5, 0.5} and gives 0.5·T(1) + 0.5·T(2). The weights must not sum to zero.
		double sum = 0.0;
		for(int i=0;i<harmonicAmplitudes.length;i++)
			sum += harmonicAmplitudes[i];
		
		for(int i=0;i<harmonicAmplitudes.length;i++)
			harmonicAmplitudes[i] /= sum;
		
		
		Polynomial spectrum = new Polynomial(0.0);//Zero Polynomial
		
		for(int i=0;i<harmonicAmplitudes.length;i++)
		{	
			double scaler = harmonicAmplitudes[i];
			if(i==0) scaler /=2.0; //the offset term is halved
			spectrum = Polynomial.plus( spectrum, Polynomial.mult( scaler, HarmonicPolynomial.T(i) ) );
		}
		
		return spectrum;
	}
	
	public void randomSpectrum()
	{
		// Picks the pool polynomial at the index JMSLRandom.choose draws for the pool size, then
		// rebuilds both tables on the existing circuit.
		setChebyshev( HarmPolyPool.get(JMSLRandom.choose( HarmPolyPool.size() ) ) );
	}

	public static void main(String[] args)
	{

		// The engine is started before any unit is created.
		Synth.startEngine(0);
		SynthObject.enableTracking(true);
		
		JMSLRandom.randomize();	
		double[] harmAmps = { 0.0, 1.0, 1.0, 0.0, 0.0, 2.0, 0.0, 2.0, 0.0, 0.0, 0.0, 3.0, 0.0, 3.0 };

		ChebyshevWaveShaper cws = new ChebyshevWaveShaper();

		LineOut myOut = new LineOut();
		cws.output.connect( 0, myOut.input, 0);
		cws.output.connect( 0, myOut.input, 1); //two mono outputs -> stereo
		myOut.start();

		cws.start();

		Frame f = new Frame("Chebyshev WaveShaper");
		f.setLayout(new GridLayout(0,1));

		f.add(new PortFader( cws.oscAmplitude, "Driver amp", 0.1, 0.1, 1.0) );
		f.add(new PortFader( cws.oscFrequency, "Driver Freq", 220.0, 1.0, 2000.0 ) );
		f.add(new PortFader( cws.amplitude, "Amplitude", 1.0, 0.0, 1.0 ) );

		try
		{
		// The circuit output also feeds both channels of a WAV recorder; if that cannot be set up,
		// the error is printed and the frame shows only the faders.
		WAVRecorderPanel p = new WAVRecorderPanel();
		p.buildWAVRecorder("chebyws.WAV", 2);
		cws.output.connect( 0,p.getInput(), 0);
		cws.output.connect( 0,p.getInput(), 1);

		f.add(  p );  
		}catch(IOException e) {System.out.println("Can't record to disk "+e);}

		WindowAdapter myWindowAdapter = new WindowAdapter()
		{
			// Closing the window stops the engine before exiting.
			public void windowClosing(WindowEvent e) 
			{
				Synth.stopEngine();
				System.exit(0);
			} 
		};

		f.addWindowListener(myWindowAdapter);


		f.pack();
		f.setVisible(true);


	}





}
