package com.lorsarex.util;

import com.softsynth.jmsl.MusicShape;

/**
Make a MusicShape stretch to approximate an interval set.
*/

public class MusicShapeIntervalMagnetOperator
  {

  /**
  Stretch values in a source MusicShape for one iteration.
  @param source The MusicShape to magnetize. 
  @return true if shape was stretched this iteration, false otherwise.
  */
  public static boolean magnetize(IntervalMagnet intervalMagnet, MusicShape source) {boolean stretched = false;
    // Fewer than two elements means there are no pairs, so this reports no stretch.
    if (intervalMagnet == null || source == null || source.size() < 2) return stretched;
    // walk through all elements of the shape. Operate on each consecutive pair
    // of elements. Use the value 1 to access the pitch attribute
    for (int i = 0; i < source.size() -1; i++)
      {
      double pitch1 = source.get(i, 1);
      double pitch2 = source.get(i+1, 1);
      // pitch1 may already have been moved in the previous step, so one pass carries changes
      // forward. The first element is never changed.
      double stretchedPitch = intervalMagnet.pull(pitch1, pitch2);
      source.set(stretchedPitch, i+1, 1);
      // Exact comparison: any change at all counts as a stretch.
      if (pitch2 != stretchedPitch) stretched = true;
      }
    return stretched;
    }
  

  /**
  Test it; p is for pitch of interest.
  */ 
  public static void main(String[] args)
  {
    MusicShape s = new MusicShape(4);
    //     dur         p      d  v
    s.add(1.0,      60.0,    .5, .8);
    s.add(1.0,      62.0,    .5, .8);
    s.add(1.0,      64.0,    .5, .8);
	s.add(1.0,      60.0,    .5, .8);
	s.add(1.0,      65.0,    .5, .8);
        
    IntervalMagnet intervalMagnet = new IntervalMagnet();
    intervalMagnet.addInterval(0.0);
    intervalMagnet.addInterval(6.0);
    boolean stretched = true;
    // Repeat passes until one changes nothing.
    while (stretched == true)
      {
      stretched = magnetize(intervalMagnet, s);
      s.print();
      }  
      
    
  }

}
