package com.lorsarex.util;

/**
  Simple class to hold a startX and an endX value.
*/
    

class Range
  {
    
  /**
   * Stored as given. MultiInterpolator treats startX as inclusive and endX as exclusive.
   */
  public double startX, endX;
  
    public Range(double startX, double endX)
    {
      this.startX = startX;
      this.endX = endX;
    }
  }
