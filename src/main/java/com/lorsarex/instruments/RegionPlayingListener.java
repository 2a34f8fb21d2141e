/*
 * Callback for when a sample region of given frames starts playing.
 */
package com.lorsarex.instruments;

public interface RegionPlayingListener
{
	void regionPlaying(double time,int startFrame, int frameLength);
}
