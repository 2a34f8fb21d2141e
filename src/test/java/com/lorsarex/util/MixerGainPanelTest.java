package com.lorsarex.util;

import static org.junit.Assert.*;

import com.softsynth.jsyn.SynthMixer;
import java.util.Vector;
import org.junit.Test;

public class MixerGainPanelTest {
	/** "in>out=gain" of each gain set. */
	static class Mixer extends SynthMixer {
		Vector set = new Vector();

		Mixer() {
			super(2, 2);
		}

		public void setGain(int in, int out, double gain) {
			set.addElement(in + ">" + out + "=" + gain);
		}
	}

	/** Its Label and Scrollbar can't be made headless, so the panel is made without its constructor, with the channel arrays the constructor makes. */
	static MixerGainPanel panel(int inChannels, int outChannels) throws Exception {
		MixerGainPanel p = (MixerGainPanel)sun.reflect.ReflectionFactory.getReflectionFactory()
			.newConstructorForSerialization(MixerGainPanel.class, Object.class.getDeclaredConstructor()).newInstance();
		p.inputs = new int[inChannels];
		p.outputs = new int[outChannels];
		return p;
	}

	@Test
	public void oneInputFansOutToEveryOutputAndMoreInputsGoOneToOne() throws Exception {
		MixerGainPanel one = panel(1, 2), two = panel(2, 2);
		// no mixer yet: nothing to set
		one.setMixerGain(0.5);
		Mixer m = new Mixer();
		one.setMixer(m);
		one.associateInput(1, 0);
		one.associateOutput(1, 1);
		one.setMixerGain(0.3);
		assertEquals("[1>0=0.3, 1>1=0.3]", m.set.toString());
		m.set.removeAllElements();
		two.setMixer(m);
		two.associateInput(1, 0);
		two.associateInput(0, 1);
		two.associateOutput(1, 1);
		two.setMixerGain(0.75);
		assertEquals("[1>0=0.75, 0>1=0.75]", m.set.toString());
	}
}
