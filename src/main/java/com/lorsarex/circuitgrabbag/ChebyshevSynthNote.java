/*
 * Wraps a Chebyshev waveshaping circuit as a playable note whose loudness and spectrum each follow
 * their own envelope. Each constructor builds the waveshaper first. buildCircuit then adds two
 * envelope players, wires their outputs into the circuit's amplitude and driver-amplitude inputs,
 * exports the ports and loads default envelope data. setStage drives both players, and the
 * set...Envelope methods only store data, so new data takes effect at the next setStage call.
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.ADSRDataMaker;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthObject;
import com.softsynth.jsyn.view11x.SoundTester;

/**
 Full Chebyshev sound with Amplitude and Spectrum sections envelope controlled
*/

public class ChebyshevSynthNote extends SynthNoteWithAmpSpectrumEnvRates
{
	public SynthInput oscAmplitude;
	
	ChebyshevWaveShaper circuit;
		
	EnvelopePlayer ampEnv;
	EnvelopePlayer oscAmpEnv;
	
	SynthEnvelope ampEnvData;
	SynthEnvelope oscAmpEnvData;
	
	/**
	 * Default spectrum shared by every instance. Passing it on normalizes it in place to sum 1
	 * through ChebyshevWaveShaper.makePolynomial, so later constructions see the already-scaled
	 * values.
	 */
	static double[] harmAmps = { 0.0, 0.08211944199960128, 0.15550142364793515, 0.02151614623528658, 0.04842341983456447, 0.03707658525620718, 0.04258937855926967, 0.04115249007301707, 0.02712013235277596, 0.007185276847575322, 0.0, 0.00953906680714065 };
	
	public ChebyshevSynthNote() throws SynthException
	{
		this(harmAmps);
	}
	
	public ChebyshevSynthNote(Polynomial poly) throws SynthException
	{
		add( circuit = new ChebyshevWaveShaper(poly));
		buildCircuit();
	}
	
	public ChebyshevSynthNote(double[] harmonics) throws SynthException
	{
		add(circuit = new ChebyshevWaveShaper(harmonics));
		buildCircuit();
	}
	
	void buildCircuit() throws SynthException
	{
		add(ampEnv = new EnvelopePlayer() );
		add(oscAmpEnv = new EnvelopePlayer() );
		ampEnv.output.connect(0, circuit.amplitude, 0);
		oscAmpEnv.output.connect(0, circuit.oscAmplitude, 0);
		
		// The exported amplitude ports are the envelope players' own amplitude inputs, so they
		// scale each envelope's output rather than setting the level directly.
		addPort(amplitude = ampEnv.amplitude, "amplitude");
		addPort(oscAmplitude = oscAmpEnv.amplitude, "osc amp (changes spectrum)" );
		addPort(frequency = circuit.oscFrequency, "frequency" );
		addPort(output = circuit.output, "output");
		addPort(amplitudeEnvelopePlayerRate = ampEnv.rate);
		addPort(spectrumEnvelopePlayerRate = oscAmpEnv.rate );
		
		amplitude.setup(0.0,0.5,1.0);
		oscAmplitude.setup(0.0,1.0,1.0);
		frequency.setup(0.0,200.0, 1000.0);
		
		buildEnvelopes();
	}
	
	void buildEnvelopes() throws SynthException
	{
		ADSRDataMaker adsr1 = new ADSRDataMaker(0.05,0.1,2.0,1.0,0.75);
		ADSRDataMaker adsr2 = new ADSRDataMaker(0.05,0.1,2.0,1.0,1.0);

		setAmpEnvelope(adsr1.getData());
		setOscAmpEnvelope(adsr2.getData() );
		
	}
	
	
	//can set envelope this waaay or if you have your own envelope we don't have to do the 
	//ADSR data making stuff, not that there's anything wrong with that...
	public void setAmpEnvelope(double[] data) throws SynthException
	{
		// Only data of exactly four values is rejected; any other length is accepted, and
		// setOscAmpEnvelope does no check at all.
		if(data.length == 4)//then we've got 2 stage envelope
			throw new SynthException("\nWHO GAVE ME A 2 STAGE ENVELOPE!?!?!?!");
		else 
			ampEnvData = new SynthEnvelope(data); 
	}
	
	public void setOscAmpEnvelope(double[] data) throws SynthException
	{
			oscAmpEnvData = new SynthEnvelope(data); 
	}
			
			
	public void setStage(int time, int stage)
	{
		switch(stage)
		{
			case 0: // attack
				start(time);
				ampEnv.envelopePort.clear(time);
				// Queues numFrames-2 frames starting at frame 0; for a 5-frame envelope that is
				// frames 0 to 2, leaving the final frame for release.
				ampEnv.envelopePort.queue(time, ampEnvData,0, ampEnvData.getNumFrames()-2);
				
				oscAmpEnv.envelopePort.clear(time);
				oscAmpEnv.envelopePort.queue(time, oscAmpEnvData,0, oscAmpEnvData.getNumFrames()-2);
				
			break;
			
			
			case 1: // release
				ampEnv.envelopePort.clear(time);
				// Release replaces only the amplitude queue with the final frame, passing the flag
				// 16 as given. The spectrum envelope keeps whatever it had queued, and any stage
				// other than 0 or 1 does nothing.
				ampEnv.envelopePort.queue(time, ampEnvData, ampEnvData.getNumFrames()-1, 1, 16);
			break;
		}
	}
	
	/**
	For testing
	*/
	public static void main(String[] args)
	{
	
	
		try 
		{
			SynthFrame f = new SynthFrame();
				f.setVisible(true);

			SynthObject.enableTracking(true);	
			JMSLRandom.randomize();
			
			ChebyshevSynthNote cheb = new ChebyshevSynthNote();
	
			LineOut out = new LineOut();
			// The mono output feeds both channels of the line out.
			cheb.output.connect(0, out.input, 0);	
			cheb.output.connect(0, out.input, 1);
				
			out.start();	
			
			SoundTester tester = new SoundTester(cheb);
			f.add(tester);
			

			f.pack();
			
		}catch(SynthException e){System.out.println("main trouble:"+e);}
	}

}
