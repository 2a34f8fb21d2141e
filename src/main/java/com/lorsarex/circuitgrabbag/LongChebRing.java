/*
 * Chebyshev ring voice with its own random amplitude, spectrum and pan envelopes, each
 * envelopeDuration seconds long and built once at construction. noteOff is suppressed, so a voice
 * keeps running once started. Each noteOn restarts the pan envelope from its first frame.
 * Envelopes can be read or swapped by the case-insensitive names "amp", "pan" and "spectrum".
 */
package com.lorsarex.circuitgrabbag;

import com.lorsarex.util.SynthFrame;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.Polynomial;
import com.softsynth.jmsl.util.RandomEnvDataMaker;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;

public class LongChebRing extends PanningChebRing implements SynthEnvelopeAccessible
{
	/**
	 * Seconds spanned by every generated envelope.
	 */
	double envelopeDuration;
	public LongChebRing(double duration, double[] harmonics, double fcfmRatio) throws SynthException
	{
		super(harmonics,fcfmRatio);
		// The envelopes are built after the superclass constructor, so they replace any it set up.
		buildCommon(duration);
	}
	public LongChebRing(double duration, Polynomial chebyshev, double fcfmRatio) throws SynthException
	{
		super(chebyshev,fcfmRatio);
		buildCommon(duration);
	}
	void buildCommon(double duration)
	{
		System.out.println("BUILD COMMON DUR="+duration);
        envelopeDuration = duration;
        buildEnvelopes();
	}
	@Override
	public void setPanEnvelopeData(double [] data) throws SynthException
	{
        // Wraps the data as-is. The caller must already have mapped values into the -1 to +1 pan
        // range.
        panEnvelope = new SynthEnvelope(data);
	}
	void buildEnvelopes() throws SynthException
	{
		RandomEnvDataMaker ampEnvMaker = new RandomEnvDataMaker(envelopeDuration, JMSLRandom.choose(4,10), true, false, false);
		new RandomEnvDataMaker(envelopeDuration, JMSLRandom.choose(4,10), true, false, false);
		new RandomEnvDataMaker(envelopeDuration, JMSLRandom.choose(2,10), false, false, false);
        
		RandomEnvDataMaker ampDataMaker = new RandomEnvDataMaker(envelopeDuration, JMSLRandom.choose(4,10), true, false, false);
		RandomEnvDataMaker spectrumDataMaker = new RandomEnvDataMaker(envelopeDuration, JMSLRandom.choose(4,10), true, false, false);
		RandomEnvDataMaker panDataMaker = new RandomEnvDataMaker(envelopeDuration, JMSLRandom.choose(2,10), false, false, false);
        // Data is interleaved frame pairs, with the value at each odd index.
        double data[] = panDataMaker.getData();
        // Convert pan values to -1<->+1
        for(int i=0;i<data.length/2;i++)
        {
        	// Maps 0..1 to -1..+1: 0 becomes -1, 0.25 becomes -0.5, and 1 becomes +1.
        	data[2*i+1] = (data[2*i+1] * 2.0) - 1.0;
        }
        ampEnvelope = new SynthEnvelope(ampDataMaker.getData());
        spectrumEnvelope = new SynthEnvelope(spectrumDataMaker.getData());
        // Goes through the overridable setter rather than assigning the field directly.
        setPanEnvelopeData(data);
        System.out.println("long cheb ring amp env:");
        ampEnvMaker.print();
        ampDataMaker.print();
	}
	@Override
	public void noteOff(int time) {
		// Don't turn the ring off!
	}
	@Override
	public void noteOn(int time, double frq, double ampl) {
		try
		{
			super.noteOn(time, frq, ampl);
			panEnvelopePlayer.envelopePort.clear(time);
			panEnvelopePlayer.envelopePort.queue(time, panEnvelope, 0, panEnvelope.getNumFrames());
		} catch (SynthException se) {
			System.out.println("LongChebRing noteOn() error: "+se);
		}
	}
	/**
	 * Unknown names return null, and a null name throws NullPointerException.
	 */
	public SynthEnvelope getEnvelope(String name)
	{
		SynthEnvelope env = null;
		if(name.equalsIgnoreCase("amp"))
		{
			env = ampEnvelope;
		}
		else if(name.equalsIgnoreCase("pan"))
		{
			env = panEnvelope;
		}
		else if(name.equalsIgnoreCase("spectrum"))
		{
			env = spectrumEnvelope;
		}
		return env;
	}
	/**
	 * Unknown names are ignored. The pan envelope given here is stored without the -1 to +1
	 * conversion.
	 */
	public void setEnvelope(String name, SynthEnvelope env)
	{
		if(name.equalsIgnoreCase("amp"))
		{
			ampEnvelope = env;
		}
		else if(name.equalsIgnoreCase("pan"))
		{
			panEnvelope = env;
		}
		else if(name.equalsIgnoreCase("spectrum"))
		{
			spectrumEnvelope = env;
		}
	}
	// For testing.
	public static void main( String[] args )
	{
		System.out.println("USER HOME: "+System.getProperty("user.home"));
		try
		{
			JMSLRandom.randomize();
			SynthFrame f = new SynthFrame();
			f.setVisible(true);
			// The frequency ratio is one random pick over another plus a small random offset, so
			// it is usually not a whole-number ratio.
			double ratio =JMSLRandom.choose(1,7)/(JMSLRandom.choose(1,7)+JMSLRandom.choose(0.2));
			JMSL.out.println("ratio="+ratio);
        	HarmPolyPool.init();
			LineOut out;
			double dur = 11.0;
			LongChebRing cheb = new LongChebRing(dur,HarmPolyPool.get(JMSLRandom.choose(HarmPolyPool.size())), ratio);
			out = new LineOut();
			// Output part 0 goes to the left channel and part 1 to the right.
			cheb.output.connect(0, out.input, 0);
			cheb.output.connect(1, out.input, 1);
			out.start();
			int when = Synth.getTickCount();
			int pitch = 200;
			for (int i=0;i<400;i++)
			{
				int counter = i%4;
				// Each onset comes dur + 1 = 12 s after the previous one, the first 12 s from now.
				when = (int)(when+ (dur+1)*Synth.getTickRate());
				cheb.noteOn(when, (double)pitch, 1.0);
				cheb.noteOff(when+(int)(dur*Synth.getTickRate()));
				// pitch is an int, so each step truncates: 200 → 280 → 224 → 313 → 250, and so on.
				if(counter%2 == 0)
				{
					pitch *= 1.4;
				}
				else
				{
					pitch *= 0.8;
				}
			}
			SynthEnvelope testEnv = cheb.getEnvelope("amp");

			// Two doubles per frame: duration and value.
			double [] data = new double[testEnv.getNumFrames()*2];
			testEnv.read(data);
			for (int i=0;i<data.length;i++)
			{
				System.out.print(data[i]+" ");
			}
			System.out.println();
		    // Every 500 ms, all three envelopes are replaced with freshly generated ones, 1000
		    // times.
		    for (int i=0;i<1000;i++)
		    {
				try {
					Thread.sleep(500);
					RandomEnvDataMaker ampDataMaker = new RandomEnvDataMaker(dur, JMSLRandom.choose(4,10), true, false, false);
					RandomEnvDataMaker spectrumDataMaker = new RandomEnvDataMaker(dur, JMSLRandom.choose(4,10), true, false, false);
					RandomEnvDataMaker panDataMaker = new RandomEnvDataMaker(dur, JMSLRandom.choose(2,10), false, false, false);
					SynthEnvelope ampEnv = new SynthEnvelope(ampDataMaker.getData());
					SynthEnvelope spectrumEnv = new SynthEnvelope(spectrumDataMaker.getData());
					SynthEnvelope panEnv = new SynthEnvelope(panDataMaker.getData());
					cheb.setEnvelope("amp",ampEnv);
					cheb.setEnvelope("spectrum",spectrumEnv);
					cheb.setEnvelope("pan",panEnv);
					System.out.println("Setting envelopes");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		    }
		}
		catch( SynthException e )
		{
			System.out.println( "trouble:" + e );
		}
	}
}
