package com.lorsarex.util;

import java.awt.Color;
import java.awt.Dimension;

/**
 * Source of positions that listeners can ask for size and dot colour.
 */
public interface XYSender {
	/** returns the dimensions of this sender */
	public Dimension getDimensions();
	/** returns the dot color of this sender */
	public Color getDotColor();
	
}
