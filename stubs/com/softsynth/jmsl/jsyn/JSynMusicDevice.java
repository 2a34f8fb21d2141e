/* Plain stand-in for the JMSL music framework: the JSyn engine as a music device; open() starts it with the flags set and makes its clock JMSL's. */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jsyn.Synth;

public class JSynMusicDevice implements MusicDevice {
	static JSynMusicDevice instance;
	int flags;
	boolean editEnabled = true;

	public static synchronized JSynMusicDevice instance() {
		if (instance == null) instance = new JSynMusicDevice();
		return instance;
	}

	/** 32 enables audio input. */
	public void setFlags(int f) { flags = f; }
	/** Also makes JMSL.clock the engine's clock, keeping the advance that was set. */
	public void open() {
		Synth.startEngine(flags);
		SynthClock c = new SynthClock();
		c.setAdvance(JMSL.clock.getAdvance());
		JMSL.clock = c;
	}
	public boolean getEditEnabled() { return editEnabled; }
	public void setEditEnabled(boolean b) { editEnabled = b; }
	/** No settings dialog. */
	public void edit(java.awt.Frame f) {
	}
}
