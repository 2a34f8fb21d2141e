/*
 * Callback a SampleCapturer fires when recording starts and when it stops.
 */
package com.lorsarex.jsyn;

public interface SampleCaptureListener 
{
	public void notifyRecording (SampleCapturer source);
	public void notifyStopped (SampleCapturer source);
}
