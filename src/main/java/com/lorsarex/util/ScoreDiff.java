/*
 * Compares two JMSL scores from the top down and writes one log line per difference, either to a
 * PrintWriter given to setLog or to standard output. Both scores are set by the constructor or the
 * setters, and diff() then runs five passes in a fixed order: score counts, measure tempo and time
 * signature, staff clef, key and size, track note counts, and finally a note-by-note walk that
 * hands each pair to compareNotes and compareChords. Each mismatch found for a note pair is
 * preceded by idNotes, which prints where both notes sit. main reuses one ScoreDiff on thirteen
 * small score pairs built to differ in the respects each test title names.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.Track;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * This class is used to test equality between two scores, doing
 * a total equals check on all members and submembers of the score. It
 * detects differences at the measure, staff, track, and note levels, and 
 * reports as specifically as possible where the differences are.
 */
public class ScoreDiff
{
	/**
	 * Both must be non-null before diff(), because compareScores calls size() on each at once.
	 */
	Score	score1, score2 ;
	/**
	 * When null, log() prints to standard output.
	 */
	PrintWriter log;	

	public ScoreDiff()
	{
		// Leaves both scores null, so setScore1 and setScore2 must be called before diff().
		super() ;
	}
	public ScoreDiff(Score score1, Score score2)
	{
		super() ;
		this.score1 = score1 ;
		this.score2 = score2 ;
	}
	
	/**
	 * The writer stays with the caller; nothing here flushes or closes it.
	 */
	public void setLog(PrintWriter log)
	{
		this.log = log;
	}
	
	public void setScore1(Score score1)
	{
		this.score1 = score1 ;
	}
	public void setScore2(Score score2)
	{
		this.score2 = score2 ;
	}
	
	public void log(String msg)
	{
		if (log != null)
			log.println(msg);
		else
			System.out.println(msg);
	}
	
	
	/**
	 * Runs from coarse to fine, so size and count mismatches show up in the log before the
	 * note-level reports they may explain. The measure, staff and track passes loop over the sizes
	 * both scores share; the note pass loops over score1's sizes and stops where score2 ends.
	 */
	public void diff()
	{
		compareScores();
		compareMeasures();
		compareStaves();
		compareTracks();
		compareNotes();
	}
	
	private void compareNotes()
	{
		// One try around all four loops means an ArrayIndexOutOfBoundsException anywhere ends the
		// whole note pass, not just the current measure, and every later note goes unchecked.
		try{
		// Every bound comes from score1's side, so measures, staves, tracks or notes that only
		// score2 has are never visited here; they show up only in the count checks of the earlier
		// passes.
		for (int m=0; m<score1.size(); m++)
		{
			Measure m1,m2;
			m1 = score1.getMeasure(m);
			m2 = score2.getMeasure(m);
			for (int s=0; s<m1.size(); s++)
			{
				Staff s1,s2;
				s1 = m1.getStaff(s);
				s2 = m2.getStaff(s);
				for (int t=0; t<s1.size(); t++)
				{
					Track t1,t2;
					t1 = s1.getTrack(t);
					t2 = s2.getTrack(t);
					for (int n=0; n<t1.size(); n++)
					{
						Note n1,n2;
						n1 = t1.getNote(n);
						n2 = t2.getNote(n);	
						// The base notes are compared first, then any chord intervals they carry.
						compareNotes(n1,n2);
						compareChords(n1,n2);
					}
				}
			}
		}
		} catch(ArrayIndexOutOfBoundsException e)
		{
			log("compareNotes() stopping early, incompatible sizes  "+e.toString());
		}		
	}
	private void compareChords(Note n1, Note n2)
	{
		// Acts as an exclusive or: it logs only when exactly one note is a chord, and when neither
		// is, nothing further is checked.
		if (n1.isChord() && !n2.isChord() ||
				!n1.isChord() && n2.isChord())
		{
			idNotes(n1,n2);
			log("One is chord to other is not");
		}
		else if (n1.isChord() && n2.isChord())
		{
			// Intervals are paired only when the counts match; otherwise a single message is
			// logged with no per-interval detail.
			if (n1.getIntervals().size() == n2.getIntervals().size())
			{
				// Both chords go through Note.resortChord before the index walk, because position
				// i in one interval list is paired with position i in the other.
				Note.resortChord(n1);
				Note.resortChord(n2);
				for (int i=0; i<n1.getIntervals().size();i++)
				{
					Note n1interval,n2interval;
					n1interval = (Note)n1.getIntervals().elementAt(i);
					n2interval = (Note)n2.getIntervals().elementAt(i);
					// Intervals get the full field comparison, and idNote labels them by interval
					// number, so test 13 (70 against 71) reports the differing data under interval
					// # 1.
					compareNotes(n1interval,n2interval);
				}				
			}
			else
			{
				idNotes(n1,n2);
				log("Number of intervals in chord differs");					
			}			
		}
	}
	//--------------------------------------------------------------------------
	private void compareTracks()
	{
		// Taking the minimum at each level keeps every lookup in range; with 2 staves in one
		// measure and 3 in the other, only staves 0 and 1 are visited.
		for (int m=0; m<Math.min(score1.size(), score2.size()); m++)
		{
			Measure m1,m2;
			m1 = score1.getMeasure(m);
			m2 = score2.getMeasure(m);
			for (int s=0; s<Math.min(m1.size(), m2.size()); s++)
			{
				Staff s1,s2;
				s1 = m1.getStaff(s);
				s2 = m2.getStaff(s);
				for (int t=0; t<Math.min(s1.size(), s2.size()); t++)
				{
					Track t1,t2;
					t1 = s1.getTrack(t);
					t2 = s2.getTrack(t);
					// Track size is its note count, so this is where a missing or extra note is
					// reported, the case that can cut the note pass short.
					if (t1.size()!=t2.size())
						log("measure "+m+
								", staff "+s+
								", track "+t+
								", size (num notes) differs "+t1.size()+" != "+t2.size());
				}
			}
		}
	}
	//--------------------------------------------------------------------------
	private void compareStaves()
	{
		for (int i=0; i<Math.min(score1.size(), score2.size()); i++)
		{
			Measure m1,m2;
			m1 = score1.getMeasure(i);
			m2 = score2.getMeasure(i);
			for (int s=0; s< Math.min(m1.size(), m2.size()); s++)
			{
				Staff s1,s2;
				s1 = m1.getStaff(s);
				s2 = m2.getStaff(s);
				// Clefs are compared by type, but the message prints the clef objects themselves.
				if (s1.getClef().getClefType()!=s2.getClef().getClefType())
					log("measure "+i+
							", staff "+s+
							", clef differs "+s1.getClef()+" != "+s2.getClef());
				if (s1.getKeySignature().getKeySignatureType()!=
					s2.getKeySignature().getKeySignatureType())
					log("measure "+i+
							", staff "+s+
							", key sig differs "+s1.getKeySignature().getKeySignatureType()+
							" != "+s2.getKeySignature().getKeySignatureType());
				// A staff's size is the number of tracks read from it through getTrack.
				if (s1.size()!=s2.size())
					log("measure "+i+
							", staff "+s+
							", size differs "+s1.size()+" != "+s2.size());
			}
		}
	}
	//--------------------------------------------------------------------------
	private void compareMeasures()
	{
		for (int i=0; i<Math.min(score1.size(), score2.size()); i++)
		{
			Measure m1,m2;
			m1 = score1.getMeasure(i);
			m2 = score2.getMeasure(i);
			// Test 3 hits this branch by giving only score2's measure a tempo of 90.
			if (m1.getTempo().getBPM() != m2.getTempo().getBPM())
				log("measure "+i+" tempo differs "+
						m1.getTempo().getBPM()+" != "+m2.getTempo().getBPM());
			// Time signatures are compared with equals, so 3/4 against 4/4 in test 2 is reported
			// here.
			if (!m1.getTimeSig().equals(m2.getTimeSig()))
				log("measure "+i+" timesig differs "+
						m1.getTimeSig()+" != "+m2.getTimeSig());
		}	
	}
	//--------------------------------------------------------------------------
	private void compareScores()
	{
		// A score's size is its measure count; these checks only log, and the later passes still
		// run on the shared range.
		if (score1.size()!=score2.size())
			log("score sizes differ "+score1.size()+" != "+score2.size());
		if (score1.getNumStaves()!=score2.getNumStaves())
			log("score num staves differ "+score1.getNumStaves()+" != "+score2.getNumStaves());
		if (score1.getNumTracksPerStaff()!=score2.getNumTracksPerStaff())
			log("score num tracks differ "+score1.getNumTracksPerStaff()+" != "+score2.getNumTracksPerStaff());			
	}
	
	//--------------------------------------------------------------------------
	public void compareNotes(Note n1, Note n2)
	{
		// Notes paired by position can still carry different stored indexes, so these are checked
		// before the content.
		if (n1.getMeasureIndex()!=n2.getMeasureIndex())
		{
			idNotes(n1,n2);
			log("measure indexes differ "+n1.getMeasureIndex()+" != "+n2.getMeasureIndex());
		}
		if (n1.getStaffIndex()!=n2.getStaffIndex())
		{
			idNotes(n1,n2);
			log("staff indexes differ "+n1.getStaffIndex()+" != "+n2.getStaffIndex());
		}
		if (n1.getTrack().getTrackIndex()!=n2.getTrack().getTrackIndex())
		{
			idNotes(n1,n2);
			log("track indexes differ "+n1.getTrack().getTrackIndex()+" != "+n2.getTrack().getTrackIndex());
		}
		double[] data1 = n1.getData();
		double[] data2 = n2.getData();
		// A length mismatch is logged, and the loop below compares the length both share.
		if (data1.length!=data2.length)
		{
			idNotes(n1,n2);
			log("data lengths unequal");
		}
		// If data1 had 6 entries and data2 had 4, the length message is logged and positions 0 to
		// 3 are still compared.
		for (int i=0; i<Math.min(data1.length, data2.length); i++)
		{
			// Exact double equality; each differing position prints its own idNotes block, so two
			// differing positions give two blocks for one pair.
			if (data1[i]!=data2[i])			
			{
				idNotes(n1,n2);
				log("note data difference at position "+i+", "+
						data1[i]+" != "+data2[i]);				
			}
		}
		if (n1.getNumDots()!=n2.getNumDots())
		{
			idNotes(n1,n2);
			log("num dots differ "+n1.getNumDots()+" != "+n2.getNumDots());
		}
		if (n1.getTuplet()!=n2.getTuplet())
		{
			idNotes(n1,n2);
			log("tuplets differ "+n1.getTuplet()+" != "+n2.getTuplet());
		}
		if (n1.getDynamic()!=n2.getDynamic())
		{
			idNotes(n1,n2);
			log("dynamics differ "+n1.getDynamic()+" != "+n2.getDynamic());
		}
		if (n1.getTiedOut()!=n2.getTiedOut())
		{
			idNotes(n1,n2);
			log("tied outs differ "+n1.getTiedOut()+" != "+n2.getTiedOut());
		}
		if (n1.getSlurredOut()!=n2.getSlurredOut())
		{
			idNotes(n1,n2);
			log("slur outs differ "+n1.getSlurredOut()+" != "+n2.getSlurredOut());
		}
		if (n1.getBeamedOut()!=n2.getBeamedOut())
		{
			idNotes(n1,n2);
			log("beam outs differ "+n1.getBeamedOut()+" != "+n2.getBeamedOut());
		}
		if (n1.getAcc()!=n2.getAcc())
		{
			idNotes(n1,n2);
			log("accidentals differ "+n1.getAcc()+" != "+n2.getAcc());
		}
		if (n1.getCrescOut()!=n2.getCrescOut())
		{
			idNotes(n1,n2);
			log("cresc outs differ "+n1.getCrescOut()+" != "+n2.getCrescOut());
		}
		if (n1.getDecrescOut()!=n2.getDecrescOut())
		{
			idNotes(n1,n2);
			log("decresc outs differ "+n1.getDecrescOut()+" != "+n2.getDecrescOut());
		}
		if (n1.is8va()!=n2.is8va())
		{
			idNotes(n1,n2);
			log("is8va differ "+n1.is8va()+" != "+n2.is8va());			
		}
		// Both null counts as equal; both present uses case-sensitive equals, so "Hi" against "hi"
		// in test 10 is reported; exactly one null is caught by the else branch.
		if (n1.getText()!=null && n2.getText()!=null)
		{
			if (!n1.getText().equals(n2.getText()))
			{
				idNotes(n1,n2);
				log("note text differs "+n1.getText()+" != "+n2.getText());
			}			
		}
		else if (n1.getText()==null && n2.getText()!=null ||
					 n1.getText()!=null && n2.getText()==null) 
		{
			idNotes(n1,n2);
			log("note text differs "+n1.getText()+" != "+n2.getText());
		}
		if (n1.is8vb()!=n2.is8vb())
		{
			idNotes(n1,n2);
			log("is8vb differ "+n1.is8vb()+" != "+n2.is8vb());			
		}
		if (n1.getNoteHeadType()!=n2.getNoteHeadType())
		{
			idNotes(n1,n2) ;
			log("noteheads differ "+n1.getNoteHeadType()+" != "+n2.getNoteHeadType()) ;
		}
		// Marks are checked for membership in both directions, so their order does not matter; a
		// mark listed twice in n1 and absent from n2 is logged twice.
		Enumeration e = n1.getMarks().elements();
		while (e.hasMoreElements())
		{
			Integer mark = (Integer)e.nextElement();
			if (!n2.getMarks().contains(mark))
			{
				idNotes(n1,n2) ;
				log("note 1 contains mark the other does not: "+mark.intValue());
			}
		}
		// The second pass catches marks present only on n2.
		e = n2.getMarks().elements();
		while (e.hasMoreElements())
		{			
			Integer mark = (Integer)e.nextElement();
			if (!n1.getMarks().contains(mark))
			{
				idNotes(n1,n2) ;
				log("note 2 contains mark the other does not: "+mark.intValue());
			}
		}
	}
	//--------------------------------------------------------------------------
	private void idNotes(Note n1, Note n2)
	{
		// The leading newline separates each report block from the one before.
		log("\ncompare notes: ");
		idNote(1,n1);
		idNote(2,n2);
	}
	private void idNote(int id, Note note)
	{
		String intervalMsg = "";
		// An interval note is located in its handle's interval list by matching pitch data, and
		// the number shown is one-based; with duplicate pitches the last match wins, since the
		// loop never breaks.
		if (note.isInterval())
		{
			Vector v = note.getHandle().getIntervals();
			for (int i=0; i<v.size(); i++)
			{
				Note n = (Note)v.elementAt(i);
				if (n.getPitchData()==note.getPitchData())
				{
					intervalMsg = ", interval # "+(i+1);
				}
			}
		}
		// The id, 1 or 2, tells which score the note came from.
		log("Note from score "+id+", measure "+note.getMeasureIndex()+
				", staff: "+note.getStaffIndex()+", track: "+note.getTrack().getTrackIndex()+", note#: "+
				note.getNoteIndex()+intervalMsg);
	}
	//--------------------------------------------------------------------------
	public static void main(String[] args)
	{
		// No log writer is set, so every test prints to standard output; each test replaces both
		// scores through the setters.
		ScoreDiff s = new ScoreDiff();
		s.log("\nTEST 1 (num staves differ)");
		Score s1 = new Score(1, 800, 600);
		Score s2 = new Score(2, 800, 600);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();
		s.log("\nTEST 2 (time sig differ)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(4, 4);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();
		s.log("\nTEST 3 (tempo differ)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);		
		// addMeasure returns the new measure, so the tempo of 90 is set on score2's measure only.
		s2.addMeasure(3, 4).setTempo(90);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();
		s.log("\nTEST 4 (notes differ in duration)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(3, 4);
		s1.addNote(1.0, 60.0, 0.5, 0.8);
		s2.addNote(2.0, 60.0, 0.5, 0.8);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();
			
		s.log("\nTEST 5 (notes differ in pitch)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(3, 4);
		s1.addNote(1.0, 60.0, 0.5, 0.8);
		s2.addNote(1.0, 61.0, 0.5, 0.8);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();
		
		s.log("\nTEST 6 (notes differ in dots and tuplets)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(3, 4);
		Note n1 = s1.addNote(1.5, 60.0, 0.5, 0.8);
		Note n2 = s2.addNote(0.333, 60.0, 0.5, 0.8);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();

		s.log("\nTEST 7 (scores differ in num notes and tie info)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(3, 4);
		n1 = s1.addNote(1, 60.0, 0.5, 0.8);
		// Score1 gets a second note, so track sizes differ as well as the tie on the first note.
		s1.addNote(1, 60.0, 0.5, 0.8);
		n1.setTiedOut(true);
		n2 = s2.addNote(1, 60.0, 0.5, 0.8);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();
		
		s.log("\nTEST 8 (notes differ in slur, beam, 8va, 8vb info)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(3, 4);
		n1 = s1.addNote(1, 60.0, 0.5, 0.8);
		s1.addNote(1, 60.0, 0.5, 0.8);
		n1.setBeamedOut(true);
		n1.setSlurredOut(true);
		n1.set8va(true);
		s2.addNote(1, 60.0, 0.5, 0.8);
		// set8vb goes on score2's second note, while the beam, slur and 8va flags sit on score1's
		// first note, so both note pairs produce reports.
		s2.addNote(1, 60.0, 0.5, 0.8).set8vb(true);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();	

		s.log("\nTEST 9 (notes have same pitch, different accidental)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(3, 4);
		n1 = s1.addNote(1, 61.0, 0.5, 0.8);
		n2 = s2.addNote(1, 61.0, 0.5, 0.8);
		n2.setAccPref(1);
		// After the accidental preference changes, NoteFactory.updateFromPitch is called so the
		// note reflects it; the test expects equal pitch with a differing accidental.
		NoteFactory.updateFromPitch(n2);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();	
		
		s.log("\nTEST 10 (note text differs)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(3, 4);
		n1 = s1.addNote(1, 61.0, 0.5, 0.8);
		n1.setText("Hi");
		n2 = s2.addNote(1, 61.0, 0.5, 0.8);
		n2.setText("hi");
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();		
		
		s.log("\nTEST 11 (one is chord the other not)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(3, 4);
		n1 = s1.addNote(1, 61.0, 0.5, 0.8);
		n2 = s2.addNote(1, 61.0, 0.5, 0.8);
		// Only n2 becomes a chord, which takes the one-is-chord branch of compareChords.
		n2.addInterval(70);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();		
		
		s.log("\nTEST 12 (num intervals differ)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(3, 4);
		n1 = s1.addNote(1, 61.0, 0.5, 0.8);
		n1.addInterval(70);
		n2 = s2.addNote(1, 61.0, 0.5, 0.8);
		n2.addInterval(70);
		// One interval against two takes the interval-count branch.
		n2.addInterval(75);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();
		
		s.log("\nTEST 13 (intervals differ)");
		s1 = new Score(1, 800, 600);
		s2 = new Score(1, 800, 600);
		s1.addMeasure(3, 4);
		s2.addMeasure(3, 4);
		n1 = s1.addNote(1, 61.0, 0.5, 0.8);
		n1.addInterval(70);
		n2 = s2.addNote(1, 61.0, 0.5, 0.8);
		// Equal interval counts with different pitches send the intervals through pairwise
		// comparison.
		n2.addInterval(71);
		s.setScore1(s1);
		s.setScore2(s2);
		s.diff();
		
		
	}
}
