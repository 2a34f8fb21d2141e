package com.lorsarex.jsyn.record;

/**
 * An interface for classes that can report how many frames of samples have been received.
 */
public interface FramesMovedReporter
{
	/**
	 * This may be polled repeatedly while recording is still in progress.
	 */
	public int getNumFramesMoved();
}
