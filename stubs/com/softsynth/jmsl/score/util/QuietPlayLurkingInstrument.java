/* Plain stand-in for the JMSL music framework: an instrument that sounds nothing and hears each element its job plays. */
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.PlayLurker;

public class QuietPlayLurkingInstrument extends InstrumentAdapter implements PlayLurker {
	public void notifyPlayLurker(double playTime, MusicJob list, int index) {}
}
