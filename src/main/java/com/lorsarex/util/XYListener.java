/*
 * Callback for an item whose x, y location has changed.
 */
package com.lorsarex.util;

public interface XYListener
{
	public void locationChanged(Object item, double x, double y);
}
