package patches;

import static org.junit.Assert.*;

import com.softsynth.jsyn.SynthEnvelope;
import java.util.Vector;
import org.junit.Test;

public class SlowSineTest {
	/** "startFrame+numFrames" of each envelope segment queued, "L" marking the sustain loop. */
	static String queued(Vector q) {
		StringBuilder b = new StringBuilder();
		for (Object o : q) {
			int[] r = (int[])((Object[])o)[1];
			b.append(b.length() > 0 ? " " : "").append(r[0]).append('+').append(r[1]).append(r[2] == 1 ? "L" : "");
		}
		return b.toString();
	}

	@Test
	public void noteRisesSlowlyHoldsThenFadesOnRelease() {
		SlowSine s = new SlowSine();
		s.noteOn(10, 220, 0.4);
		assertEquals(220, s.sineOsc.frequency.get(), 0);
		assertEquals(0.4, s.envPlay.amplitude.get(), 0);
		assertEquals("0+1 1+1L", queued(s.envPlay.envelopePort.getQueued()));
		double[] d = new double[6];
		((SynthEnvelope)((Object[])s.envPlay.envelopePort.getQueued().elementAt(0))[0]).read(d);
		assertEquals(4.0, d[0], 0);
		assertEquals(1.0, d[1], 0);
		s.noteOff(20);
		assertEquals("0+1 1+1L 2+1", queued(s.envPlay.envelopePort.getQueued()));
		assertEquals(0.0, d[5], 0);
		s.noteOn(30, 220, 0.4);
		assertEquals("0+1 1+1L", queued(s.envPlay.envelopePort.getQueued()));
	}
}
