/*
 * Holds low and high pitch bounds for instruments and voices as doubles, on a scale where MIDDLE_C
 * is 60, so they compare directly with double pitch values. The class holds only constants and
 * does no checking of its own.
 */
package com.lorsarex.util;

public class InstrumentRanges
{
   public static final double MIDDLE_C =             60.0;
   /**
    * The accordion has bounds for each hand. The two right-hand entries give only a low bound,
    * with no matching high constant.
    */
   public static final double ACCORDION_LEFTHAND_LOW =    38.0;
   public static final double ACCORDION_LEFTHAND_HIGH =   49.0;
   public static final double ACCORDION_RIGHTHAND_LOW =     53.0;
   public static final double ACCORDION_BASSOONREEDS_RIGHTHAND_LOW =     41.0;
   /**
    * In every LOW and HIGH pair here, the low value is below the high one.
    */
   public static final double BARITONE_LOW =          44.0;
   public static final double BARITONE_HIGH =        68.0;
   public static final double SOPRANO_LOW =          60.0;
   public static final double SOPRANO_HIGH =        84.0;
   public static final double FLUTE_LOW =	        59.0;
   public static final double FLUTE_HIGH =         98.0;
   public static final double OBOE_LOW =	        60.0;
   public static final double OBOE_HIGH =           91.0;
   public static final double CLARINET_LOW =        50.0;
   public static final double CLARINET_HIGH =       86.0;
   public static final double BASS_CLARINET_LOW =        50.0;
   public static final double BASS_CLARINET_HIGH =       86.0;
   public static final double BASSOON_LOW =    35.0;
   public static final double BASSOON_HIGH =            75.0;
   public static final double TRUMPET_LOW =	        55.0;
   public static final double TRUMPET_HIGH =       	82.0;
   public static final double HORN_LOW =	        38.0;
   public static final double HORN_HIGH =            72.0;
   public static final double TROMBONE_LOW =         41.0;
   public static final double TROMBONE_HIGH =        71.0;
   public static final double BASSTROMBONE_LOW =     36.0;
   public static final double BASSTROMBONE_HIGH =     65.0;
   public static final double TUBA_LOW =             29.0;
   public static final double TUBA_HIGH =            57.0;
   /**
    * Piano spans 24 to 108, 84 steps, the widest pair here, and its low of 24 is the lowest bound
    * in the class.
    */
   public static final double PIANO_LOW =		     24.0;
   public static final double PIANO_HIGH =	         108.0;
   public static final double GUITAR_LOW =            52.0;
   public static final double GUITAR_HIGH =          98.0;
   public static final double MANDOLIN_LOW = 55.0;
   public static final double MANDOLIN_HIGH = 91.0;
  
   
   /**
    * The remaining pairs, for strings, bass guitar, soprano sax and marimba, follow the same LOW
    * then HIGH naming.
    */
   public static final double DOUBLEBASS_LOW = 40.0;
   public static final double DOUBLEBASS_HIGH = 69.0;
   public static final double BASS_GUITAR_LOW = 38.0;
   public static final double BASS_GUITAR_HIGH = 76.0;
   public static final double VIOLIN_LOW = 55.0;
   public static final double VIOLIN_HIGH = 103.0;
   public static final double VIOLA_LOW = 48.0;
   public static final double VIOLA_HIGH = 84.0;
   public static final double CELLO_LOW = 36.0;
   public static final double CELLO_HIGH = 72.0;
   public static final double SOPRANO_SAX_LOW = 58.0;
   public static final double SOPRANO_SAX_HIGH = 87.0;
   public static final double MARIMBA_LOW = 41.0;
   public static final double MARIMBA_HIGH = 96.0;
}
