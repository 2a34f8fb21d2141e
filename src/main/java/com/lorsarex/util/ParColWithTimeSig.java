/*
 * ParallelCollection that also holds a TimeSignature, which stays null until setTimeSignature is
 * called.
 */
package com.lorsarex.util;

import com.softsynth.jmsl.ParallelCollection;
import com.softsynth.jmsl.util.TimeSignature;

/**
ParallelCollection with a TimeSignature.
*/
				
public class ParColWithTimeSig extends ParallelCollection
  {  
  TimeSignature timeSignature;
  
  public TimeSignature getTimeSignature() { return timeSignature; }
  public void setTimeSignature(TimeSignature ts) { timeSignature = ts; }


  }
  //End of ParColWithTimeSig class
