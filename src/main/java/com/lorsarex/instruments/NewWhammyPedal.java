/*
 * Builds an effect instrument in which an incoming audio signal sets the loudness of a SynthNote
 * and a frequency circuit sets its pitch. buildFromAttributes must run before addSignalSource,
 * play, getOutput or getNumOutputs. It creates the amplitude follower, the frequency circuit and
 * the SynthNote, and wires the follower output to the note's amplitude and the circuit output to
 * the note's frequency. play starts all three units at the note's time and sends the pedal
 * settings to the frequency circuit. notifyPlayLurker sets the circuit's frequency input from the
 * pitch of each element a lurked-on MusicJob plays, so another part chooses the sounding pitch.
 */
package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.AmplitudeFollower;
import com.lorsarex.circuitgrabbag.WhammyFreqCircuit;
import com.softsynth.jmsl.DimensionNameSpaceAdapter;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.Limits;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.ParallelCollection;
import com.softsynth.jmsl.PlayLurker;
import com.softsynth.jmsl.SignalProcessingInstrument;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jmsl.jsyn.SynthNoteInstrument;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.util.AttributeBuildable;
import com.softsynth.jmsl.util.SimpleXMLSaver;
import com.softsynth.jmsl.util.Tuning;
import com.softsynth.jmsl.util.TuningET;
import com.softsynth.jmsl.view.PanAmpPanel;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthOutput;
import com.softsynth.jsyn.circuits.FilteredSawtoothBL;
import com.softsynth.jsyn.util.BussedVoiceAllocator;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
*    Whammy pedal instrument. A SynthNote (SawtoothBLSynthNote by default) has its
*    amplitude driven by an AmplitudeFollower on the incoming signal, and its frequency
*    driven by a WhammyFreqCircuit that follows the pitches of a lurked-on MusicJob.
**/ 

public class NewWhammyPedal extends InstrumentAdapter implements SignalProcessingInstrument, AttributeBuildable, PlayLurker
{
	/**
	 * Created by reflection in buildFromAttributes from synthNoteClassName and null until that
	 * call, which is why play checks it.
	 */
	SynthNote mySynthNote;

	/**
	 * Loaded by name in buildFromAttributes; the class needs a public no-argument constructor and
	 * must be a SynthNote, or the cast there throws.
	 */
	String synthNoteClassName = "com.lorsarex.circuitgrabbag.SawtoothBLSynthNote";
	AmplitudeFollower ampFollower;
	WhammyFreqCircuit whammyCircuit;

	/**
	 * Turns whole MIDI pitch numbers into frequencies in notifyPlayLurker; it stays twelve-tone
	 * equal temperament unless setTuning replaces it.
	 */
	Tuning tuning = new TuningET(12);

	public NewWhammyPedal()
	{
		setMusicDevice(JSynMusicDevice.instance());
		setMixerClassName("com.softsynth.jmsl.jsyn.JSynMixer");

		// play sounds only data arrays of exactly these seven dimensions. Pitch is used there only
		// as a nonzero gate, because the frequency comes from the lurked job.
		DimensionNameSpaceAdapter dns = new DimensionNameSpaceAdapter();
		dns.setDimensionName(0,"duration");
		dns.setLimits(0,0.0,8.0);
		dns.setDefault(0,1.0);

		dns.setDimensionName(1,"pitch");
		dns.setLimits(1,1.0,127.0);
		dns.setDefault(1,60.0);

		dns.setDimensionName(2,"amplitude");
		dns.setLimits(2,0.0,1.0);
		dns.setDefault(2,.5);

		dns.setDimensionName(3,"hold");
		dns.setLimits(3,0.0,8.0);
		dns.setDefault(3,1.0);

		// The same 60 to 81 range is clipped in play and mapped linearly onto a pedal position
		// from 0 to 1.
		dns.setDimensionName(4,"pedalNoteIndex");
		dns.setLimits(4,60.0,81.0);
		dns.setDefault(4,60.0);

		// A heel or toe factor of zero makes play skip the note, though its duration still
		// advances time.
		dns.setDimensionName(5,"heelFactor");
		dns.setLimits(5,0.0,2.0);
		dns.setDefault(5,0.5);

		dns.setDimensionName(6,"toeFactor");
		dns.setLimits(6,0.0,2.0);
		dns.setDefault(6,2.0);

		setDimensionNameSpace(dns);
	}
	
	public void setTuning(Tuning t) { tuning = t; }

	// via SignalProcessingInstrument interface
	public void addSignalSource(Object out)
	{
		
		((SynthOutput)out).connect(ampFollower.input);

	}
	/**
	 * Sources connected through addSignalSource stay connected to the follower.
	 */
	public void removeAllSignalSources() {
		System.out.println("removeAllSignalSources() is a noop in NewWhammyPedal");
	}

	// output of the driven SynthNote
	public Object getOutput() { return mySynthNote.output; }

	// output of the driven SynthNote
	public Object getOutput(int partNum)
	{
		return mySynthNote.output;
	}

	/**
	 * Part count of the SynthNote's output port; getOutput(int) returns that whole port whatever
	 * part number is passed.
	 */
	public int getNumOutputs()
	{
		return mySynthNote.output.getNumParts();
	}

	public void setSynthNoteClassName(String className) { synthNoteClassName = className; }
	public String getSynthNoteClassName() { return synthNoteClassName; }

	// via AttributeBuildable interface
	public void buildFromAttributes() throws Exception
	{
		// A second call replaces all three units, so addSignalSource must be called again to feed
		// the new follower.
		ampFollower = new AmplitudeFollower();
		whammyCircuit = new WhammyFreqCircuit();

		// An unknown class name or a failed instantiation throws here and propagates to the
		// caller.
		mySynthNote = (SynthNote)Class.forName(synthNoteClassName).newInstance();
			
		ampFollower.output.connect(mySynthNote.amplitude);
		whammyCircuit.output.connect(mySynthNote.frequency);

	}

	/**
	 * Called for each element the lurked-on job plays, with index into its children. Score Notes
	 * and raw data arrays both give a pitch at index 1, which is truncated to an int, so 60.7
	 * becomes 60.
	 */
	public void notifyPlayLurker(double playTime, MusicJob list, int index)
	{
		int iPlayTime;
		int midiPitch;
		// The -1.0 stays for rests and for elements of any other type, which leaves the frequency
		// input unchanged.
		double frequency = -1.0;

		Object element =list.getChildren().elementAt(index);
		if(element instanceof Note)
		{
			Note note = (Note) element;
			if(note.isRest()) return;
			else
			{
				double[] dar = note.getPerformanceData();
				midiPitch = (int)dar[1];
				frequency = tuning.getFrequency(midiPitch);
			}
		}
		else if(element instanceof double[])
		{
			double[] dar = (double[])element;
			midiPitch = (int)dar[1];
			frequency = tuning.getFrequency(midiPitch);
		}
			
		// frequency = -1.0 means no pitch to follow
		if(frequency !=-1.0)
		{
			// The native timestamp makes the frequency change land when the element is scheduled
			// to sound, not when this callback runs.
			iPlayTime = (int) JMSL.clock.timeToNative(playTime);
			whammyCircuit.frequency.set(iPlayTime,frequency);
		}
		return;
	}


	public double play(double playTime, double timeStretch, double[] dar)
	{
		// In these cases the note makes no sound and only advances time by its stretched duration.
		if (dar.length != 7 || dar[1] == 0.0 || dar[2] == 0.0 || dar[5] == 0.0 || dar[6] == 0.0) {
			return playTime + dar[0] * timeStretch;
		}
		double dur, ampNotUsed;
		double pedalIndex, pedalPosition, glissDuration, heelFactor, toeFactor;

   		int onTime;

		dur = dar[0];
		pedalIndex = Limits.clipTo(dar[4], 60.0, 81.0);
		// Example: index 72 gives (72-60)/21, about 0.571; an index of 90 is first clipped to 81
		// and gives 1.0.
		pedalPosition = (pedalIndex - 60.0) / 21.0;

		// Loudness comes from the follower, so amplitude only gates the note at zero.
		ampNotUsed = dar[2];
		// The hold dimension, scaled by timeStretch, becomes the glide time sent to pedalDuration.
		glissDuration = dar[3] * timeStretch;
 		heelFactor = dar[5];
		toeFactor = dar[6];

		onTime= (int)JMSL.clock.timeToNative(playTime);

		if(mySynthNote != null)
		{
			mySynthNote.start(onTime);
			ampFollower.start(onTime);
			whammyCircuit.start(onTime);

			// this assumes a fixed mapping of inlets and circuit structure
			whammyCircuit.pedalDuration.set(onTime,glissDuration);
			// Timestamped at onTime, like the starts above, so the settings apply from the first
			// sample of the note.
			whammyCircuit.pedalPosition.set(onTime,pedalPosition);
			whammyCircuit.toeFactor.set(onTime,toeFactor);
			whammyCircuit.heelFactor.set(onTime,heelFactor);
		}
		else
		{
			System.out.println("NewWhammyPedal.play(), NULL SynthNote, not sounding");
		}
			// Only duration sets the next start; a glide longer than the duration keeps running
			// into the next note.
			return playTime + dur * timeStretch;
	}

	public static void main(String[] args) {
		Frame f = new Frame("Test Whammy");
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
					JMSL.closeMusicDevices();
					System.exit(0); 
				}
		} );
		f.setSize(300,200);
		f.setVisible(true);

		try
		{
			NewWhammyPedal whammy = new NewWhammyPedal();
			whammy.getMusicDevice().edit(f);
			whammy.getMusicDevice().open();
			whammy.setSynthNoteClassName("com.lorsarex.circuitgrabbag.SawtoothBLSynthNote");
			// Must come before addSignalSource below, which connects to the follower created here.
			whammy.buildFromAttributes();

			//                                 durs, pitch, amps, holds, pedal index, heel, toe
			MusicShape s = new MusicShape(whammy.getDimensionNameSpace());
			// First row: duration 3.01, hold 1.0 gives a one-second glide at timeStretch 1, and
			// pedal index 60 gives position 0.
			s.add(3.01, 60.0, 1.0, 1.0, 60.0, 0.5, 2.0);
			s.add(3.02, 60.0, 1.0, 2.0, 81.0, 0.5, 2.0);
			s.add(3.03, 60.0, 1.0, 0.5, 72.0, 0.5, 2.0);
			s.setInstrument(whammy);
			s.setRepeats(10);		


			// Make a filtered sawtooth instrument to feed the whammy pedal
			SynthNoteInstrument ins = new SynthNoteInstrument();
			// Each of up to eight voices is a FilteredSawtoothBL added to the allocator's mix, so
			// ins.getOutput yields one signal to route into the pedal.
			ins.setAllocator(new BussedVoiceAllocator(8)
			{
				public SynthCircuit makeVoice() throws SynthException {
					return addVoiceToMix(
					new FilteredSawtoothBL());
				}
			});

			MusicShape v = new MusicShape(4);
			v.setInstrument(ins);
			v.add(4.0, 60, 110, 3.5);
			v.add(4.25, 66, 100, 4.2);
			v.add(4.25, 68, 100, 4.2);
			v.add(4.25, 71, 100, 4.2);
			v.add(4.25, 66, 100, 4.2);
			v.add(0.25, 68, 100, 0.20);
			v.add(0.25, 71, 100, 0.22);
			v.add(0.25, 66, 100, 0.22);
			v.add(0.25, 68, 100, 0.22);
			v.add(0.25, 71, 100, 0.22);
			// As v plays, each of its pitches is sent to the pedal's frequency circuit through
			// notifyPlayLurker.
			v.addPlayLurker(whammy);

			// The sawtooth output feeds the follower, so the pedal's loudness tracks the sawtooth
			// notes.
			whammy.addSignalSource(ins.getOutput());

			JMSLMixerContainer mixer = new JMSLMixerContainer();
			mixer.addInstrument(whammy);
			mixer.addInstrument(ins);
			f.setLayout(new GridLayout(1,0,20,10));
			for(int i=0; i< mixer.getNumFaders(); i++)
			{
				System.out.println(i + "i");
				PanAmpPanel p = new PanAmpPanel(mixer.getPan(i), mixer.getAmp(i), mixer);
				p.setFaderName(mixer.getInstrument(i).getName());
				f.add(p.getComponent());
			}
			f.validate();
			f.pack();
			mixer.start();
			JMSL.clock.setAdvance(1.0);
			ParallelCollection col = new ParallelCollection();
			col.add(v);
			col.add(s);
			// Both shapes start together, so the lurked pitches and the pedal notes share one
			// timeline.
			col.launch(JMSL.now());

			whammy.setName("Whammy Pedal SawBL");

			// save the instrument as XML
			
			PrintWriter pout = new PrintWriter(new FileOutputStream("whammypedal.xml"));
			try
			{
				new SimpleXMLSaver(whammy, "jmslscoreinstrument").writeXML(pout);
			}
			finally
			{
				pout.close();
			}
		}
		catch(Exception e)
		{
			System.out.println("ERROR : " + e);
		}
	}
}
