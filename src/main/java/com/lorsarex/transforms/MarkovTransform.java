/*
 * Replaces the notes in the copy buffer with new notes from a first-order Markov chain over
 * (duration, pitch) pairs. operate lets the user edit this object's properties, then records one
 * transition for each adjacent pair in buffer order. It then empties the buffer and adds numNotes
 * generated notes. Generation starts at a random state, and whenever the current state has no
 * successor it jumps to another random state.
 */
package com.lorsarex.transforms;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLPlugin;
import com.softsynth.jmsl.score.CopyBuffer;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;
import com.softsynth.jmsl.score.UnaryCopyBufferTransform;
import com.softsynth.jmsl.util.BeanEditor;
import com.softsynth.jmsl.util.MarkovObjectChooser;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

/** 
* Trains a Markov chain on the duration/pitch pairs of the copied notes
* and replaces them with a newly generated sequence
*/

public class MarkovTransform extends UnaryCopyBufferTransform implements JMSLPlugin 
{
	public static final String copyright = "MarkovTransform (C) 2005 Sam Placeholder, sam.placeholder@mail.example";

	/**
	 * Number of notes generated on each run; the property editor in operate can change it before
	 * generation starts.
	 */
	public int numNotes = 17;
	
	public MarkovTransform()
	{
		setName("Markov");
	}
	
	public void operate(CopyBuffer scope)
	{
		// With fewer than two notes there is no adjacent pair, so no transition could be trained;
		// the buffer is left untouched.
		if( scope.size() < 2 )
			return;
		// Opens a property editor on this object so numNotes can be set. Any exception is only
		// printed, and generation then goes on with the current value.
		try {
			BeanEditor be = new BeanEditor( new Frame(), null, this, true );
			be.setVisible( true );
		} catch (HeadlessException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		}

		
		MarkovObjectChooser matrix = new MarkovObjectChooser();
		// Holds the previous pair; it is null for the first note, so that note only starts the
		// chain and adds no transition.
		double[] pvPrev = null;

		// train the matrix; index 0 holds the duration, index 1 the pitch
		Enumeration e = scope.elements();
		while ( e.hasMoreElements() )
		{
			Note n = (Note)e.nextElement();
			double[] pv = new double[2];
			pv[0] = n.getDurationData();
			pv[1] = n.getPitchData();
			if(pvPrev != null)
				matrix.incTransitionProbability( pvPrev, pv );
			pvPrev = pv;
		}
		// Originals are removed only after training, because the matrix was built from them.
		scope.removeAllElements();
		// A random trained state is the seed; it is not emitted itself, since the loop advances
		// before building each note.
		double[] state = (double[])matrix.chooseUniformRandomObject();
		for(int i=0;i<getNumNotes();i++)
		{
			state = (double[])matrix.next(state);
			// next gives null when the state has no recorded successor, for example the pair of
			// the last copied note if it occurs nowhere else.
			if(state==null)
			{
				state = (double[])matrix.chooseUniformRandomObject();
			}
			double level = 0.5;
			// Pitch 0 is treated as silence and gets level 0; every other pitch gets level 0.5.
			if(state[1] == 0)
			{
				level = 0;
			}
			// The hold is 90% of the duration: a duration of 0.5 gives a hold of 0.45.
			double hold = state[0] * 0.9;
			Note newNote = NoteFactory.makeNote(state[0], state[1], level, hold);
			scope.addElement(newNote);
		}
	}
	
	/**
	 * Demo entry point: a two-staff score with four half-beat notes, so the first run has three
	 * transitions to train on.
	 */
	public static void main(String[] args)
	{
		Score sc = new Score(2, 800, 600);
		sc.addMeasure(4,4);
		sc.addNote(1,60,0.5,.8);
		sc.addNote(1,62,0.5,.8);
		sc.addNote(1,63,0.5,.8);
		sc.addNote(1,65,0.5,.8);
		
		ScoreFrame sf = new ScoreFrame();
		sf.addUnaryCopyBufferTransform(new MarkovTransform());
		 
		sf.addWindowListener(new WindowAdapter() {
	         public void windowClosing(WindowEvent e) {
	            JMSL.closeMusicDevices();
	            System.exit(0);
	         }
	      });
		sf.addScore(sc);
		sf.pack();
		sf.setVisible(true);
		
		
	}

	public int getNumNotes() {
		return numNotes;
	}

	public void setNumNotes(int numNotes) {
		this.numNotes = numNotes;
	}
}
