package com.lorsarex.scoreoperators;

import com.softsynth.jmsl.InstrumentAdapter;

	/**
		An instrument which simply functions as a logger of performance data
	 */
	class LoggingInstrument extends InstrumentAdapter {
		StringBuffer buffer;

		public void setStringBuffer( StringBuffer buf ) { buffer = buf; }

		public double play(double playTime, double timeStretch, double[] dar) {
			double pitch = dar[1];
			// Pitch 0 is treated as a rest and is not logged. Without a buffer nothing is logged.
			if (pitch != 0.0 && buffer != null) {
				buffer.append( playTime + "\t" + dar[1] + "\t" + dar[2] + "\t" + dar[3] + "\n");	
			}
			// Returns the end time: 2.0 plus 0.5 × 2 gives 3.0.
			return playTime + (dar[0] * timeStretch);
		}
	}
