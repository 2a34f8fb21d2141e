package com.lorsarex.util;

import static org.junit.Assert.*;

import com.softsynth.jsyn.Synth;
import java.io.File;
import javax.sound.sampled.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class WAVRecorderPanelTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void recorderWritesAWavFileOfItsChannelsThatJavaSoundReads() throws Exception {
		// AWT buttons can't be made headless: the panel is made without its constructor and recorded as RECORD and STOP do
		WAVRecorderPanel p = (WAVRecorderPanel)sun.reflect.ReflectionFactory.getReflectionFactory()
			.newConstructorForSerialization(WAVRecorderPanel.class, Object.class.getDeclaredConstructor()).newInstance();
		File f = new File(tmp.getRoot(), "t.wav");
		p.buildWAVRecorder(f.getPath(), 2);
		assertNotNull(p.getInput());
		AudioFileFormat h = AudioSystem.getAudioFileFormat(f);
		assertEquals(AudioFileFormat.Type.WAVE, h.getType());
		assertEquals(2, h.getFormat().getChannels());
		assertEquals(44100, h.getFormat().getSampleRate(), 0);
		int t = Synth.getTickCount();
		p.recorder.start(t);
		p.recorder.stop(t + 10);
		p.out.flush();
		p.wavWriter.fixSizes();
		p.out.close();
		assertEquals(10 * Synth.getFramesPerTick(), AudioSystem.getAudioFileFormat(f).getFrameLength());
	}
}
