/*
 * Drives one SynthNote from two control circuits: a WhammyFreqCircuit feeds its frequency and an
 * AmplitudeFollower feeds its amplitude. buildFromAttributes must run before setSynthNote or
 * setAmplitudeSource, because both connect to ports of the circuits it creates. As a PlayLurker it
 * takes the base frequency from the pitch of each element another MusicShape plays. play() reads
 * its own shape's elements (duration, pedal position, heel factor, toe factor) and schedules the
 * pedal parameters at the element's time. close stops both circuits, and main wires the pedal to a
 * sampled violin whose output sets the note's loudness.
 */
package com.lorsarex.instruments;

import com.lorsarex.circuitgrabbag.AmplitudeFollower;
import com.lorsarex.circuitgrabbag.SawtoothBLSynthNote;
import com.lorsarex.circuitgrabbag.WhammyFreqCircuit;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.ParallelCollection;
import com.softsynth.jmsl.PlayLurker;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jmsl.util.AttributeBuildable;
import com.softsynth.jmsl.util.Tuning;
import com.softsynth.jmsl.util.TuningET;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.SynthOutput;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WhammyPedal extends InstrumentAdapter implements PlayLurker, AttributeBuildable {

    SynthNote mySynthNote;
    AmplitudeFollower ampFollower;
    WhammyFreqCircuit whammyCircuit;
    /**
     * Used only by notifyPlayLurker to turn integer pitches into frequencies, and replaceable
     * through setTuning.
     */
    Tuning tuning = new TuningET(12); // 12 TET

    public WhammyPedal() {
        this.setMusicDevice(JSynMusicDevice.instance());
        this.setMixerClassName("com.softsynth.jmsl.jsyn.JSynMixer");
    }


    /**
     * Calling this again makes new circuits, so connections made to the old ones no longer reach
     * the note.
     */
    public void buildFromAttributes() {
        ampFollower = new AmplitudeFollower();
        whammyCircuit = new WhammyFreqCircuit();
    }

    public double close(double time) {
        // Both circuits stop at the same engine time, which is converted from JMSL clock time.
        int itime = (int)JMSL.clock.timeToNative(time);
        ampFollower.stop(itime);
        whammyCircuit.stop(itime);
        System.out.println("WhammyPedal stopped");
        return time;
    }

    public void setTuning(Tuning t) {
        tuning = t;
    }

    public void setAmplitudeSource(SynthOutput out) {
        out.connect(ampFollower.input);
    }

    /**
     * Requires setSynthNote to have been called first, since mySynthNote starts out null.
     */
    public Object getOutput() {
        return mySynthNote.output;
    }

    /**
     * Every part index returns the same single output, which matches getNumOutputs returning 1.
     */
    public Object getOutput(int part) {
        return this.getOutput();
    }

    public int getNumOutputs() {
        return 1;
    }

    public void setSynthNote(SynthNote sn) {
        mySynthNote = sn;
        // The note's amplitude and frequency follow the circuit outputs, which replaces any fixed
        // values.
        ampFollower.output.connect(mySynthNote.amplitude);
        whammyCircuit.output.connect(mySynthNote.frequency);
    }

    public void notifyPlayLurker(double time, MusicJob mj, int index) {
        // Only column 1, the pitch, is used, and it is truncated to an int, so 60.7 gives the same
        // frequency as 60.
        double dar[] = ((MusicShape) mj).get(index);
        double freq = (tuning.getFrequency((int) dar[1]));
        int itime = (int) JMSL.clock.timeToNative(time);
        whammyCircuit.frequency.set(itime,freq);

    }

    /**
     * The duration is dar[0] times scalar, so 0.5 with scalar 2 gives 1.0. The returned time +
     * duration is when the next element plays. With no SynthNote set, nothing starts but time
     * still advances.
     */
    public double play(double time, double scalar, double dar[]) {
        double duration = (dar[0] * scalar);
        double pedalPosition = dar[1];
        double heelFactor = dar[2];
        double toeFactor = dar[3];


        int ontime = (int) JMSL.clock.timeToNative(time);
        if (mySynthNote != null) {
            mySynthNote.start(ontime);
            ampFollower.start(ontime);
            whammyCircuit.start(ontime);
            // The pedal duration gets the scaled value, so the circuit's sweep spans the whole
            // element.
            whammyCircuit.pedalDuration.set(ontime, duration);
            whammyCircuit.pedalPosition.set(ontime, pedalPosition);
            whammyCircuit.toeFactor.set(ontime, toeFactor);
            whammyCircuit.heelFactor.set(ontime, heelFactor);

        }

        return time + duration;

    }


    public static void main(String[] args) {
        Frame myFrame;
        myFrame = new Frame("Test Whammy");
        myFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                JMSL.closeMusicDevices();
                System.exit(0);
            }
        });
        myFrame.setSize(300, 200);
        myFrame.setVisible(true);


        // Rows give duration, pedal position, heel factor and toe factor, and play() reads them by
        // index.
        MusicShape s = new MusicShape(4); // Pedal position
        //        durationInSeconds, pedalPosition, heelFactor, toeFactor
        s.add(2.0, 0.0, 1.0, 2.0);
        s.add(.5, 1.0, 1.0, 2.0);
        s.add(1.0, 0.0, 1.0, 2.0);
        s.add(1.0, 1.0, 1.0, 2.0);


        WhammyPedal whammy = new WhammyPedal();
        MusicDevice dev = whammy.getMusicDevice();
        dev.edit(myFrame);
        dev.open();
        whammy.buildFromAttributes();
        SynthNote sn = new SawtoothBLSynthNote();
        whammy.setSynthNote(sn);
        s.setInstrument(whammy);
        s.setRepeats(10);


        MumsBowedViolin ins = new MumsBowedViolin("F:/JMSLScoreWork/jmslscoresamples/");
        ins.buildFromAttributes();

        JMSLMixerContainer mixer = new JMSLMixerContainer();
        mixer.start();
        mixer.addInstrument(ins, 0, 0.5);
        mixer.addInstrument(whammy, 1.0, 0.5);
        myFrame.add(mixer.getPanAmpControlPanel());
        myFrame.pack();



        MusicShape v = new MusicShape(4);
        // Column 1 holds the pitches that the lurker passes to the whammy. Each row's duration
        // decides when the whammy is retuned.
        v.add(4.0, 60.0, 1.0, 3.5);

        v.add(0.25, 66.0, 1.0, 0.2);
        v.add(0.25, 68.0, 1.0, 0.2);
        v.add(0.25, 71.0, 1.0, 0.2);
        v.add(0.25, 66.0, 1.0, 0.2);
        v.add(0.25, 68.0, 1.0, 0.2);

        v.add(0.125, 71.0, 1.0, 0.12);
        v.add(0.125, 66.0, 1.0, 0.12);
        v.add(0.125, 68.0, 1.0, 0.12);
        v.add(0.125, 71.0, 1.0, 0.12);

        v.setInstrument(ins);

        // Each element v plays calls notifyPlayLurker, which retunes the whammy to that pitch.
        v.addPlayLurker(whammy);
      // The violin's output feeds the follower, so the whammy note's loudness tracks the violin.
      whammy.setAmplitudeSource((SynthOutput)ins.getOutput());

      JMSL.clock.setAdvance(1.0);
        ParallelCollection col = new ParallelCollection();
        col.add(v);
        col.add(s);
        // Both shapes start together, so the pedal sweeps run alongside the violin's notes.
        col.launch(JMSL.now());


    }
}
