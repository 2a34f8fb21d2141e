/* Plain stand-in for the JMSL music framework: a transcriber failure. */
package com.softsynth.jmsl.score.transcribe;

public class SearchPathListExpansionException extends Exception {
}
