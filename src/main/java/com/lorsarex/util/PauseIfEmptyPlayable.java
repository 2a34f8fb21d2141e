package com.lorsarex.util;

import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.Playable;

/**
This Playable pauses if the parent MusicJob is empty.
*/

public class PauseIfEmptyPlayable implements Playable
{
  private double pause = .05;
  
  /**
   * parent must be a MusicJob, or the cast throws. An empty job advances time by pause, 0.05 by
   * default. A non-empty job returns time unchanged.
   */
  public double play(double time, Composable parent)
    throws InterruptedException
    {
    double localPause = 0;
    if ( ((MusicJob)parent).size() == 0)
      {
      localPause = pause;
      }
    return time + localPause;
    }
    
      // getter and setter
  public double  getPause() { return pause; }
  public void setPause(double d) { pause = d; }   

  
  } // end PauseIfEmptyPlayable class
