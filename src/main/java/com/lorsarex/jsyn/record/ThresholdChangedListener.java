/*
 * Receives the source object and the new threshold value.
 */
package com.lorsarex.jsyn.record;

public interface ThresholdChangedListener {
	public void notifyThresholdChanged(Object source, double threshold);

}
