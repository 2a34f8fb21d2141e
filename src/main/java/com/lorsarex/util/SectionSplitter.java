package com.lorsarex.util;

import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.util.EventDistributions;
import com.softsynth.jmsl.util.TimeSignature;

import java.util.Enumeration;
import java.util.Vector;

public class SectionSplitter
{
	private double totalDuration;	
	private double fractureIndex;
	private double balance = 1;	// 1 == least arranged, 0 == most arranged
	
	
	/**
	 * bounds of the ratio handed to the Myhill distribution, chosen from the balance.
	 */
	private double MAX_MYHILL_RATIO = 16.0, MIN_MYHILL_RATIO = 1.000000000000001;
	private Vector scaledSplits;

	public SectionSplitter()
	{
		super();
	}
	
	/**
	 * Draws Myhill-distributed splits until their sum reaches totalDuration or comes within 0.2 of
	 * it. The last draw may overshoot, or the loop may stop just short. All splits are then scaled
	 * so they sum to totalDuration exactly. Example: total 16 and drawn sum 17 give a scaler of
	 * 16/17 ≈ 0.941. A zero total gives 0/0, so the scaler is NaN.
	 */
	public Vector split()
	{
		Vector timeSignatures = new Vector();		
		double thisSplit;
		Vector splits = new Vector();
		this.scaledSplits = new Vector();
		double accumulatedDuration = 0;
		boolean continu = true;
		while (continu)
		{	
			double ratio = balanceToMyhillRatio();
			thisSplit = EventDistributions.genEntryDelayMyhill(fractureIndex, ratio) * totalDuration;
			splits.addElement(new Double(thisSplit));
			accumulatedDuration += thisSplit;
			continu = (accumulatedDuration < totalDuration);
			if (continu)
				continu = !within(accumulatedDuration,totalDuration,0.2);
		}
		// scale to fit
		double scaler = totalDuration / accumulatedDuration;
		double scaledAccumulated = 0, tsTotal = 0;
		
		for (Enumeration e = splits.elements(); e.hasMoreElements();)
		{
			double scaledSplit;
			scaledSplit = ((Double)e.nextElement()).doubleValue() * scaler;
			scaledAccumulated += scaledSplit;
			// Stores running end positions, not lengths. The last entry is about totalDuration.
			scaledSplits.addElement(new Double(scaledAccumulated));
			TimeSignature ts = getClosestTimeSignature(scaledSplit);
			// Each split is quantized to a time signature, so tsTotal can differ from
			// totalDuration.
			tsTotal += ts.getTotalTime();
			timeSignatures.addElement(ts);
			System.out.println("TimeSig="+ts+", "+ts.getTotalTime()+", scaledSplit="+scaledSplit);
		}
		System.out.println("SectionSplitter.split(), target duration="+totalDuration+"\ntotal of splits="+accumulatedDuration+", diff="+(accumulatedDuration-totalDuration)+"\nscaled accum="+scaledAccumulated+", total of TimeSigs="+tsTotal);
		return timeSignatures;		
	}

	
	private boolean within(double val1, double val2, double epsilon)
	{		
		if (Math.abs(val1 - val2) <= epsilon)
			return true;
		return false;
	}
	
	/**
	 * returns the time signature closest to the splitDuration given, quantized to eighth notes
	 * (at least one eighth).
	 */
	private TimeSignature getClosestTimeSignature(double splitDuration)
	{		
		double quantizationGrain = 0.5;	
		int numerator = (int)Math.max(1, Math.round( splitDuration / quantizationGrain ));
		int denominator = 8;
		
		// halve an even numerator while the denominator is above 4
		while ((numerator % 2) == 0 && denominator > 4)
		{
			denominator /= 2;
			numerator /= 2;
		}
		return new TimeSignature(numerator, denominator);
	}

	/**
	 * @return ratio for the Myhill distribution, near 1 when balance is 1, up to MAX_MYHILL_RATIO when balance is 0
	 */
	private double balanceToMyhillRatio()
	{
		return (1.0 - balance) * (MAX_MYHILL_RATIO - MIN_MYHILL_RATIO) + MIN_MYHILL_RATIO;
	}
	public double getBalance()
	{
		return balance;
	}
	/**
	 * Set to a randomness value in the range 0..1, 1 being the randomest
	 * @param balance a value in the range 0..1
	 */
	public void setFractureBalance(double balance)
	{
		// Values outside 0..1 throw an exception.
		if (balance > 1 || balance < 0)
			throw new RuntimeException("SectionSplitter.setBalance(), number out of legal 0..1 range: "+balance);
		this.balance = balance;
	}
	public double getFractureIndex()
	{
		return fractureIndex;
	}
	public void setFractureIndex(double fractureIndex)
	{
		this.fractureIndex = fractureIndex;
	}
	public double getTotalDuration()
	{
		return totalDuration;
	}
	public void setTotalDuration(double totalDuration)
	{
		this.totalDuration = totalDuration;
	}

	public static void main(String[] args)
	{
		JMSLRandom.randomize();
		SectionSplitter sectionSplitter = new SectionSplitter();
		sectionSplitter.setFractureBalance(0.2);
		sectionSplitter.setTotalDuration(4.0*4.0);
		sectionSplitter.setFractureIndex(4.0);
		sectionSplitter.split();
	}

	public Vector getScaledSplits()
	{
		return this.scaledSplits;
	}
}
