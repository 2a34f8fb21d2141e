package com.lorsarex.jsyn.record;

import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicShape;

/**
 * Finds contiguous runs of peaks whose value in dimension 1 is strictly above the threshold.
 * Dimension 0 holds the play time.
 */
public class PeakAnalyzer
{
	private MusicShape peaks;
	/**
	 * At the default of 0.0, any positive peak counts as part of a region.
	 */
	private double zeroThreshold = 0.0;
	/**
	 * @return the zeroThreshold
	 */
	public double getThreshold()
	{
		return zeroThreshold;
	}
	/**
	 * @param zeroThreshold the zeroThreshold to set
	 */
	public void setThreshold(double zeroThreshold)
	{
		this.zeroThreshold = zeroThreshold;
	}

	public void setPeaks(MusicShape peaks)
	{
		this.peaks = peaks;
	}

	public MusicShape getPeaks()
	{
		return peaks;
	}
	
	/**
	 * Averages the half-open range [first, next). Equal indices return 0.0 instead of dividing by
	 * zero.
	 */
	private double calcMeanPeak(int firstNonZeroPeakIndex, int nextZeroPeakIndex)
	{
		if (firstNonZeroPeakIndex == nextZeroPeakIndex) return 0.0;
		double accum = 0;
		int kount = 0;
		for (int i = firstNonZeroPeakIndex; i < nextZeroPeakIndex; i++)
		{
			accum += peaks.get(i,1);
			kount++;
		}
		return accum / kount;
	}
	
	/**
	 * Each row is duration, start time, end time and mean peak. setPeaks must be called first. The
	 * end time is the first peak at or below the threshold.
	 */
	public MusicShape getContiguousPeakRegions()
	{
		MusicShape s = new MusicShape(4);
		s.setName("Regions");
		s.setDimensionName(0, "duration");
		s.setDimensionName(1, "startTime");
		s.setDimensionName(2, "endTime");
		s.setDimensionName(3, "meanPeak");

		int firstPeakIndexAboveThreshold = findNextPeakIndexAboveThreshold(0);
		boolean keepGoing = true;
		while ((firstPeakIndexAboveThreshold != -1) && keepGoing)
		{
			// This peak is above the threshold, we have found the beginning of a contiguous non-zero region
			int nextPeakIndexBelowThreshold = findNextPeakIndexBelowThreshold(firstPeakIndexAboveThreshold);
			// no more zeros, which means we are at the end of the sample
			if (nextPeakIndexBelowThreshold == -1)
			{
				// A run that reaches the last peak ends at that peak's time and ends the search.
				nextPeakIndexBelowThreshold = peaks.size() - 1;
				keepGoing = false;
			}
			// A run reaching the last peak counts that peak in its mean too.
			double meanPeak = calcMeanPeak(firstPeakIndexAboveThreshold, keepGoing ? nextPeakIndexBelowThreshold : peaks.size());
			double playTimeOfFirstPeakAboveThreshold = peaks.get(firstPeakIndexAboveThreshold, 0);
			double playTimeOfNextPeakBelowThreshold = peaks.get(nextPeakIndexBelowThreshold, 0);
			double duration = playTimeOfNextPeakBelowThreshold - playTimeOfFirstPeakAboveThreshold;
			s.add(duration, playTimeOfFirstPeakAboveThreshold, playTimeOfNextPeakBelowThreshold, meanPeak);
			// move past the last zero
			firstPeakIndexAboveThreshold = findNextPeakIndexAboveThreshold(nextPeakIndexBelowThreshold);
		}
		return s;
	}
	
	private int findNextPeakIndexAboveThreshold(int startIndex)
	{
		int indexOfNextPeakAboveThreshold = -1;
		for (int i = startIndex; i < peaks.size(); i++)
		{
			if (peaks.get(i, 1) > getThreshold())
			{
				indexOfNextPeakAboveThreshold = i;
				break;
			}
		}
		return indexOfNextPeakAboveThreshold;
	}

	private int findNextPeakIndexBelowThreshold(int startIndex)
	{
		int indexOfNextPeakBelowThreshold = -1;
		for (int i = startIndex; i < peaks.size(); i++)
		{
			// Using <= here is the exact complement of the > test, so a peak equal to the
			// threshold ends a region.
			if (peaks.get(i, 1) <= getThreshold())
			{
				indexOfNextPeakBelowThreshold = i;
				break;
			}
		}
		return indexOfNextPeakBelowThreshold;
	}
	
	public static void main(String[] args)
	{
		// generate a test set of peak data
		MusicShape peaks = new MusicShape(2);
		double currTime = 0.0;
		for (int i = 0; i < 501; i++) {
			currTime += 0.1;
			// after index 200 the values are sparse and small
			if (i>200) {
				peaks.add(currTime, (JMSLRandom.choose() < 0.2) ? 0.001356 : 0.0);
			} else {
				peaks.add(currTime, JMSLRandom.choose());
			}
		}
		PeakAnalyzer peakAnalyzer = new PeakAnalyzer();
		peakAnalyzer.setPeaks(peaks);
		peakAnalyzer.setThreshold(0.1);
		peaks.print();
		MusicShape contiguousRegions = peakAnalyzer.getContiguousPeakRegions();
		contiguousRegions.print();
	}
}
