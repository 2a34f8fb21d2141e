/* Plain stand-in for the JMSL music framework: a vector of Notes. */
package com.softsynth.jmsl.score;

public class CopyBuffer extends java.util.Vector {
}
